package unnamed;

import android.os.Build;

public abstract class PendingIntentFlags {
    public static final int MUTABLE_FLAG;

    static {
        // 33554432 is PendingIntent.FLAG_MUTABLE (0x02000000), required from API 31. Below that it
        // is 0, so OR-ing it in changes nothing.
        MUTABLE_FLAG = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
    }
}
