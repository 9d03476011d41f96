/*
 * Singleton Runnable that reopens DebouncedClickListener's shared click gate by setting its static
 * enabled flag back to true.
 */
package app.click;

/**
 * 重新开启DebouncedClickListener的全局点击作用域
 */
public final class ClickGateReset implements Runnable {

    public static final ClickGateReset INSTANCE = new ClickGateReset();

    private ClickGateReset() {
    }

    @Override
    public final void run() {
        DebouncedClickListener.enabled = true;
    }
}
