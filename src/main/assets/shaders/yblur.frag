#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
// Distance between taps in texture coordinates (set by the code).
uniform float uBlurBufferSize;

void main() {
    vec2 d = vec2(0.0, 1.0) * uBlurBufferSize;
    vec4 sum = texture2D(u_texture, v_texCoords) * 0.2270270270;
    sum += texture2D(u_texture, v_texCoords - d * 1.3846153846) * 0.3162162162;
    sum += texture2D(u_texture, v_texCoords + d * 1.3846153846) * 0.3162162162;
    sum += texture2D(u_texture, v_texCoords - d * 3.2307692308) * 0.0702702703;
    sum += texture2D(u_texture, v_texCoords + d * 3.2307692308) * 0.0702702703;
    gl_FragColor = v_color * sum;
}
