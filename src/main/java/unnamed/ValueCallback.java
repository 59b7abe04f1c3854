package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;

public interface ValueCallback extends OnApplyWindowInsetsListener {
}
