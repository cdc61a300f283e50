package com.nb82.bean.im.pro;

/**
 * One package on the wire: a content type and a text body. Content type 3 is a heartbeat.
 */
public class PackageHead {
	private final int contentType;
	private final String packageBodyContent;

	public PackageHead(int contentType, String packageBodyContent) {
		this.contentType = contentType;
		this.packageBodyContent = packageBodyContent;
	}

	/**
	 * Builds a heartbeat package (content type 3) with the given body.
	 */
	public static PackageHead createHartResponse(String packageBodyContent) {
		return new PackageHead(3, packageBodyContent);
	}

	public int getContentType() {
		return contentType;
	}

	public String getPackageBodyContent() {
		return packageBodyContent;
	}

	@Override
	public String toString() {
		return "PackageHead [contentType=" + contentType + ", packageBodyContent=" + packageBodyContent + "]";
	}
}
