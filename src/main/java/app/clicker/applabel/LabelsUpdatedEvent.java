package app.clicker.applabel;

/**
 * 标签加载结束后发送的事件
 */
public class LabelsUpdatedEvent {
}
