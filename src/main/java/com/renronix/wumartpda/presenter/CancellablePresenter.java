package com.renronix.wumartpda.presenter;

public abstract class CancellablePresenter<V> implements Presenter<V> {
    public Runnable task;

    @Override
    public void detach() {
        // Interrupts a new, never-started thread wrapping the task; a task already running keeps going.
        if (task != null) new Thread(task).interrupt();
        task = null;
    }
}
