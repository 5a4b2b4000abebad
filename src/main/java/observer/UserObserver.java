package observer;

import ai.cyvato.dub.Constant;

/**
 * Told of login events (login, logout, user data set ...) by LoginManager.notifyEvent.
 */
public interface UserObserver<T> {
    void onObserverEvent(Constant.OBSERVER_EVENT event, T data);
}
