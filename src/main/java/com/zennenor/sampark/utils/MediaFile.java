/*
 * Maps a MIME type to one of four int codes by its prefix, and tests a code for one kind. The
 * prefix match is case-sensitive, so "video/mp4" gives 2 but "VIDEO/MP4" gives 0.
 */
package com.zennenor.sampark.utils;

/**
 * Kinds of media by MIME type ("image/png" is an image...); an unknown or null type is none.
 */
public class MediaFile {
    public static final int FILE_TYPE_NONE = 0;
    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_VIDEO = 2;
    public static final int FILE_TYPE_AUDIO = 3;

    public static int getFileTypeForMimeType(String mimeType) {
        if (mimeType == null) return FILE_TYPE_NONE;
        if (mimeType.startsWith("image/")) return FILE_TYPE_IMAGE;
        if (mimeType.startsWith("video/")) return FILE_TYPE_VIDEO;
        if (mimeType.startsWith("audio/")) return FILE_TYPE_AUDIO;
        return FILE_TYPE_NONE;
    }

    public static boolean isImageFileType(int fileType) {
        return fileType == FILE_TYPE_IMAGE;
    }

    public static boolean isVideoFileType(int fileType) {
        return fileType == FILE_TYPE_VIDEO;
    }

    public static boolean isAudioFileType(int fileType) {
        return fileType == FILE_TYPE_AUDIO;
    }
}
