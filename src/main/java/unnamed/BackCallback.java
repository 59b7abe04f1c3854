package unnamed;

import androidx.activity.BackEventCompat;

/**
 * The four predictive-back handlers: a invoked, b progressed, c started, d cancelled.
 */
public interface BackCallback {
    void a();

    void b(BackEventCompat event);

    void c(BackEventCompat event);

    void d();
}
