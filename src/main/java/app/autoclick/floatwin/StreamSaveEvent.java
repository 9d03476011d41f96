package app.autoclick.floatwin;

/**
 * Event whose arrival makes {@link app.overlay.cache.ItemCache#handleStreamSaveEvent} reload the items.
 */
public class StreamSaveEvent {
}
