// Stand-in for Samsung's S Pen drawing library, which is not served here: this is not such a device.
package com.samsung.sdraw;

public class SDrawLibrary {
	public static boolean isSupportedModel() {
		return false;
	}
}
