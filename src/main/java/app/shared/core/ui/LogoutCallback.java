package app.shared.core.ui;

import com.zenvavia.xing.rest.v3view.BaseDataResult;

import app.api.DataCallback;

/**
 * Takes the answer to a logout. The screen has moved on to the login page by then, so the answer
 * changes nothing.
 */
public final class LogoutCallback implements DataCallback<String> {
    public static final LogoutCallback INSTANCE = new LogoutCallback();

    private LogoutCallback() {
    }

    @Override
    public void onResult(BaseDataResult<String> result) {
    }
}
