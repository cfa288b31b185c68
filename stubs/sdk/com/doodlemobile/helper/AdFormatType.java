// Stand-in for the Doodle ads SDK's ad format type: the project only passes it through to its own listener methods.
package com.doodlemobile.helper;

public enum AdFormatType {
}
