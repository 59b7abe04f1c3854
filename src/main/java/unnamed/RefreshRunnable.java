package unnamed;

import com.oops.wheelhub.MainActivity;

/**
 * A screen's periodic refresh, chosen by kind. 13: the home screen refreshes the signed-in
 * session every 15 s while it is in the foreground.
 */
public final class RefreshRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public RefreshRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                MainActivity main = (MainActivity) target;
                SessionRefresher.refreshSession(main);
                main.handler.postDelayed(this, 15000L);
                return;
        }
    }
}
