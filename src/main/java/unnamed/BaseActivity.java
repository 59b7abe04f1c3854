package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** Base of every screen of the app. */
public class BaseActivity extends AppCompatActivity {
}
