/*
 * Item-click handler that compares the trimmed type text with the previous type, kept in
 * lastType[0] across clicks. Because lastType is an array handed in by the caller, other code
 * holding it sees the same value. A change of type clears the model and seat inputs. The Car
 * branch then re-enables the seats dropdown and reloads its items from resources, while any other
 * type disables the dropdown and fills in 2.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.oops.wheelhub.R;

/**
 * Item click on the vehicle-type dropdown. Reacts to the selected type (clears model/seats when
 * the type changes), shows the model row only for Cars, and locks the seats dropdown to 2 for
 * anything that isn't a Car.
 */
public final class VehicleTypeClickListener implements AdapterView.OnItemClickListener {

    public final MaterialAutoCompleteTextView typeInput;
    /**
     * One-element mutable slot; index 0 is read and written on each click, so the array needs
     * length at least 1.
     */
    public final String[] lastType;
    public final MaterialAutoCompleteTextView modelInput;
    public final MaterialAutoCompleteTextView seatInput;
    public final TextInputLayout modelLayout;
    public final TextInputLayout seatLayout;
    public final BaseActivity host;

    public VehicleTypeClickListener(MaterialAutoCompleteTextView typeInput,
                             String[] lastType,
                             MaterialAutoCompleteTextView modelInput,
                             MaterialAutoCompleteTextView seatInput,
                             TextInputLayout modelLayout,
                             TextInputLayout seatLayout,
                             BaseActivity host) {
        this.typeInput = typeInput;
        this.lastType = lastType;
        this.modelInput = modelInput;
        this.seatInput = seatInput;
        this.modelLayout = modelLayout;
        this.seatLayout = seatLayout;
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Reads the field's text rather than the item at pos; null text counts as empty, and
        // trimming lets " Car " match.
        String type = typeInput.getText() == null ? "" : typeInput.getText().toString().trim();
        // On the first click lastType[0] may be null, which equals never matches, so both inputs
        // are cleared.
        if (!type.equals(lastType[0])) {
            // Passing false keeps the dropdown from filtering or showing suggestions for the new
            // text.
            modelInput.setText("", false);
            seatInput.setText("", false);
        }
        lastType[0] = type;

        // Matching ignores case, so "car" and "CAR" also count as Car.
        boolean isCar = "Car".equalsIgnoreCase(type);
        modelLayout.setVisibility(isCar ? View.VISIBLE : View.GONE);
        if (isCar) {
            seatLayout.setEnabled(true);
            seatLayout.setEndIconVisible(true);
            seatLayout.setHint("Seats");
            // Seats are cleared even when Car is picked again, so reselecting Car drops a chosen
            // seat count.
            seatInput.setText("", false);
            ScreenHelpers.setDropdownItems(host, seatInput,
                    host.getResources().getStringArray(R.array.car_seat_counts));
        } else {
            seatLayout.setEnabled(false);
            seatLayout.setEndIconVisible(false);
            seatLayout.setHint("Seats \u00b7 fixed at 2");
            // Any type other than Car gets "2", whatever was selected before.
            seatInput.setText("2", false);
        }
    }
}
