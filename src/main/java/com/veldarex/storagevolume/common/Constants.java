/*
 * Shared settings: a debug switch that LLog reads to silence its debug-only output, and lists of
 * dot-prefixed file extensions grouped as audio, video, image and document.
 */
package com.veldarex.storagevolume.common;

public class Constants {
    /**
     * Not final, so it can be changed at run time; when false, LLog's debug-only methods return
     * without logging.
     */
    public static boolean IS_DEBUG = true;

    //AudioFormats
    public static final String[] AUDIO_FORMATS = {".3pg", ".mp3", ".wma", ".aac",
            ".flac", ".m4a", ".ogg", ".wav"};

    //VideoFormats
    public static final String[] VIDEO_FORMATS = { ".mkv", ".flv", ".avi", ".mov",
            ".wmv", ".mp4", ".mpg", ".mpeg", ".3gp"};

    //ImageFormats
    public static final String[] IMAGE_FORMATS = {".jpg", ".jpeg", ".tiff", ".gif",
            ".bmp", ".png", ".exif"};

    //DocsFormats
    public static final String[] DOCUMENT_FORMATS = {".log", ".pdf", ".doc", ".docx",
            ".xls", ".xlsx", ".ppt", ".pptx", ".xml", ".htm", ".html", ".odt",".txt",".rtf"};
}
