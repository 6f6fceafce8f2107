/*
 * Process-wide name-to-presenter registry; the singleton is built eagerly and both methods are
 * synchronized, so any thread can register or look up.
 */
package mobile.xinhuamm.presenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字登记全局共享的Presenter（如 FooterPresenter）
 */
public class PresenterManager {
    private static final PresenterManager instance = new PresenterManager();

    private final Map<String, Object> mPresenters = new HashMap<>();

    public static PresenterManager getInstance() {
        return instance;
    }

    /**
     * A name that is already present is overwritten, so the most recently added presenter wins.
     */
    public synchronized void addPresenter(String name, Object presenter) {
        mPresenters.put(name, presenter);
    }

    /**
     * Returns null for an unknown name; callers cast the result to the type they expect.
     */
    public synchronized Object getPresenter(String name) {
        return mPresenters.get(name);
    }
}
