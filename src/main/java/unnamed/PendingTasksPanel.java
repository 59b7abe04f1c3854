/*
 * Shows pending agent tasks in a bottom sheet fed by five GET endpoints. show inflates the sheet,
 * opens it in an InsetsBottomSheetDialog and sends one request per section through loadSection,
 * each with a SectionCallback that carries the section's index. onSectionReported counts reports.
 * On the fifth it hides the progress bar and shows either an empty or error message, or a summary
 * plus one card per task with a Complete button. It reads tasks and hadError but does not set
 * them. The static helpers turn booking and vehicle JSON fields and amounts into display text.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.oops.wheelhub.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public final class PendingTasksPanel {
    public LinearLayout taskContainer;
    public ScrollView scrollView;
    /**
     * Holds NotificationData items, which are rendered in list order once every section has
     * reported.
     */
    public final ArrayList tasks = new ArrayList();
    public final Context context;
    public final DashboardRefreshListener listener;
    public InsetsBottomSheetDialog loader;
    public boolean hadError;
    public int completedLoads;
    public TextView summaryText, emptyText;
    public ProgressBar progressBar;

    public PendingTasksPanel(Context context, DashboardRefreshListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Opens the panel as a bottom sheet and asks for its five sections. */
    public final void show() {
        View sheet = LayoutInflater.from(context).inflate(R.layout.sheet_pending_tasks, null);
        taskContainer = sheet.findViewById(R.id.pendingTaskContainer);
        scrollView = sheet.findViewById(R.id.pendingTaskScroll);
        summaryText = sheet.findViewById(R.id.txtPendingTaskSummary);
        emptyText = sheet.findViewById(R.id.txtPendingTaskEmpty);
        progressBar = sheet.findViewById(R.id.pendingTaskProgress);
        loader = new InsetsBottomSheetDialog(context);
        loader.setContentView(sheet);
        loader.show();
        // Each path ends with an empty q parameter. Indices 0 to 4 passed to SectionCallback
        // follow this order.
        String[] sections = {"agent/vehicles?status=PENDING&q=", "agent/bookings/pending?q=", "agent/bookings/confirmed?q=",
                "agent/bookings/completed?q=", "agent/bookings/cancellations?q="};
        for (int i = 0; i < sections.length; i++) loadSection(sections[i], new SectionCallback(this, i));
    }

    public static void onSectionReported(PendingTasksPanel panel) {
        ArrayList tasks = panel.tasks;
        // Counts this report. Only the fifth call renders; fewer leaves the progress bar showing,
        // and later calls return at once.
        if (++panel.completedLoads != 5) return;
        panel.progressBar.setVisibility(View.GONE);
        if (tasks.isEmpty()) {
            // With no tasks, hadError decides between the error message and the all-caught-up
            // message.
            panel.emptyText.setText(panel.hadError
                    ? "Couldn't load pending actions. Close and try again."
                    : "You're all caught up. No pending actions.");
            panel.emptyText.setVisibility(View.VISIBLE);
            return;
        }
        // Three tasks with an error give "3 tasks need your attention · Some task groups couldn't
        // be loaded". A single task uses the singular wording.
        panel.summaryText.setText(tasks.size() + (tasks.size() == 1 ? " task needs your attention" : " tasks need your attention") + (panel.hadError ? " · Some task groups couldn't be loaded" : ""));
        panel.scrollView.setVisibility(View.VISIBLE);
        Iterator taskIterator = tasks.iterator();
        while (taskIterator.hasNext()) {
            NotificationData task = (NotificationData) taskIterator.next();
            // Each card is built in code with a 7dp bottom margin, 1dp outline and 18dp radius. It
            // holds a vertical column of a title row, a primary line, a secondary line and a
            // Complete button.
            int margin = panel.dp(7);
            Context themedContext = panel.context;
            MaterialCardView taskCard = new MaterialCardView(themedContext);
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cardParams.bottomMargin = margin;
            taskCard.setLayoutParams(cardParams);
            taskCard.setCardBackgroundColor(themedContext.getColor(R.color.md_theme_surfaceVariant));
            taskCard.setStrokeColor(themedContext.getColor(R.color.md_theme_outline));
            taskCard.setStrokeWidth(panel.dp(1));
            taskCard.setRadius(panel.dp(18));

            LinearLayout taskContent = new LinearLayout(themedContext);
            taskContent.setOrientation(LinearLayout.VERTICAL);
            int pad = panel.dp(14);
            taskContent.setPadding(pad, panel.dp(12), pad, panel.dp(12));
            taskCard.addView(taskContent);

            Typeface lexend = ResourcesCompat.getFont(themedContext, R.font.lexend);

            LinearLayout titleRow = new LinearLayout(themedContext);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);

            ImageView icon = new ImageView(themedContext);
            icon.setImageResource(task.iconRes);
            icon.setColorFilter(themedContext.getColor(R.color.md_theme_primary));
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(panel.dp(22), panel.dp(22));
            iconParams.rightMargin = panel.dp(10);
            titleRow.addView(icon, iconParams);

            TextView title = new TextView(themedContext);
            title.setText(task.title);
            title.setTextColor(themedContext.getColor(R.color.md_theme_onSurface));
            title.setTextSize(14);
            title.setTypeface(lexend, Typeface.BOLD);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            titleRow.addView(title, titleParams);
            taskContent.addView(titleRow);

            TextView primaryLine = new TextView(themedContext);
            primaryLine.setText(task.primaryText);
            primaryLine.setTextColor(themedContext.getColor(R.color.md_theme_onSurface));
            primaryLine.setTextSize(13);
            primaryLine.setTypeface(lexend, Typeface.BOLD);
            LinearLayout.LayoutParams primaryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            primaryParams.topMargin = panel.dp(6);
            taskContent.addView(primaryLine, primaryParams);

            TextView secondaryLine = new TextView(themedContext);
            String secondaryDetail = task.secondaryDetail;
            // The detail is appended after " · " only when non-empty. It must not be null, or
            // isEmpty throws.
            secondaryLine.setText(task.secondaryText + (secondaryDetail.isEmpty() ? "" : " · " + secondaryDetail));
            secondaryLine.setTextColor(themedContext.getColor(R.color.md_theme_onSurfaceVariant));
            secondaryLine.setTextSize(12);
            secondaryLine.setTypeface(lexend);
            LinearLayout.LayoutParams secondaryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            secondaryParams.topMargin = panel.dp(2);
            taskContent.addView(secondaryLine, secondaryParams);

            MaterialButton actionButton = new MaterialButton(themedContext);
            actionButton.setText("Complete");
            actionButton.setTextSize(12);
            actionButton.setTypeface(lexend, Typeface.BOLD);
            actionButton.setMinHeight(panel.dp(40));
            actionButton.setInsetTop(0);
            actionButton.setInsetBottom(0);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, panel.dp(40));
            buttonParams.topMargin = panel.dp(9);
            taskContent.addView(actionButton, buttonParams);
            // The listener receives the panel, action code 1 and this card's task.
            actionButton.setOnClickListener(new MultiActionClickListener(panel, 1, task));
            panel.taskContainer.addView(taskCard);
        }
    }

    public static boolean isBlank(String value) {
        // Treats null, whitespace-only and the literal "null" in any case as blank. org.json's
        // optString yields "null" for JSON null values.
        return value == null || value.trim().isEmpty() || "null".equalsIgnoreCase(value.trim());
    }

    public static String bookingLabel(JSONObject booking) {
        // id is preferred, then bookingId, then "". For id "42" with blank date and renter the
        // label is "Booking #42". A blank id gives just "Booking".
        String bookingId = booking.optString("id", booking.optString("bookingId", ""));
        String renterName = booking.optString("renterName", "");
        String startDate = booking.optString("startDate", "");
        String label = isBlank(bookingId) ? "Booking" : "Booking #" + bookingId;
        if (!isBlank(startDate)) label += " · " + startDate;
        if (!isBlank(renterName)) label += " · " + renterName;
        return label;
    }

    public static String formatRupees(double amount) {
        // Digits are grouped by en-IN locale rules and fixed at exactly two decimals, so 5 becomes
        // "₹5.00".
        NumberFormat format = NumberFormat.getNumberInstance(new Locale("en", "IN"));
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return "₹" + format.format(amount);
    }

    public static String vehicleLabel(JSONObject vehicle) {
        // Tries vehicleName, then name, then "Vehicle". A blank or "null" result also falls back
        // to "Vehicle".
        String name = vehicle.optString("vehicleName", vehicle.optString("name", "Vehicle"));
        return isBlank(name) ? "Vehicle" : name;
    }

    public final int dp(int dpVal) {
        // Converts dp to pixels with rounding: 14 at density 2.75 is 38.5, which rounds to 39.
        return Math.round((float) dpVal * context.getResources().getDisplayMetrics().density);
    }

    /**
     * path is sent as the API path of a GET request with no body.
     */
    public final void loadSection(String path, SectionCallback callback) {
        // The 6 and the section's callback go to RequestCallback, which receives the response;
        // each section keeps its own callback and index.
        ApiHelper.requestAsync(new RequestCallback(this,
                6, callback), context, "GET",
                path, null);
    }
}
