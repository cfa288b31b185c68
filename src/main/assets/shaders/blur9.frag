#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
// Distance between taps along x and y in texture coordinates (set by the code).
uniform float uBlurBufferSizeX;
uniform float uBlurBufferSizeY;

void main() {
    vec2 dx = vec2(uBlurBufferSizeX, 0.0);
    vec2 dy = vec2(0.0, uBlurBufferSizeY);
    vec4 sum = texture2D(u_texture, v_texCoords) * 0.25;
    sum += texture2D(u_texture, v_texCoords - dx) * 0.125;
    sum += texture2D(u_texture, v_texCoords + dx) * 0.125;
    sum += texture2D(u_texture, v_texCoords - dy) * 0.125;
    sum += texture2D(u_texture, v_texCoords + dy) * 0.125;
    sum += texture2D(u_texture, v_texCoords - dx - dy) * 0.0625;
    sum += texture2D(u_texture, v_texCoords + dx - dy) * 0.0625;
    sum += texture2D(u_texture, v_texCoords - dx + dy) * 0.0625;
    sum += texture2D(u_texture, v_texCoords + dx + dy) * 0.0625;
    gl_FragColor = v_color * sum;
}
