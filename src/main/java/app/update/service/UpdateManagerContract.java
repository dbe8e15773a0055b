package app.update.service;

/**
 * The update manager the pipeline hands out; MainHandlerHolder is it.
 */
public interface UpdateManagerContract {
}
