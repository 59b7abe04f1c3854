/*
 * Puts the request type, request code 1 and a copy of the result receiver into an intent, and
 * turns off the activity start animation.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.ResultReceiver;

import androidx.credentials.playservices.controllers.CredentialProviderBaseController;

/**
 * Fills the hidden-activity intent as the credentials Play services controllers do.
 */
public final class IntentTagger {
    public static void tag(ResultReceiver receiver, Intent intent, String type) {
        intent.putExtra(CredentialProviderBaseController.TYPE_TAG, type);
        intent.putExtra(CredentialProviderBaseController.ACTIVITY_REQUEST_CODE_TAG, 1);
        // The receiver crosses processes, so it is sent as a plain ResultReceiver.
        Parcel parcel = Parcel.obtain();
        // Writing and reading back from position 0 yields a plain ResultReceiver forwarding to the
        // original's binder, dropping any subclass type.
        receiver.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent.putExtra(CredentialProviderBaseController.RESULT_RECEIVER_TAG, ResultReceiver.CREATOR.createFromParcel(parcel));
        // The parcel returns to the pool and is not used after this.
        parcel.recycle();
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }
}
