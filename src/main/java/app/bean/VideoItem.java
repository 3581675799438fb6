package app.bean;

/**
 * A video thumbnail with its video and audio files as the item's paths.
 */
public class VideoItem extends ScanItem {
}
