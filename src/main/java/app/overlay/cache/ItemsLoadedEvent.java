package app.overlay.cache;

/**
 * 任务列表缓存加载结束事件，由 {@link ItemCache} 在异步加载结束（成功或失败）后发布。
 */
public class ItemsLoadedEvent {
}
