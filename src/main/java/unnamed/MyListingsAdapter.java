/*
 * Binds each Vehicle in listings to an item_my_listing row. A row shows the title, the capitalized
 * type, specs, the pickup area, the daily price and a photo. It also shows a moderation status
 * badge with an optional reason line. The photo button gets a ListingClickListener tagged 0 and
 * the edit button one tagged 1, each carrying this adapter and the bound vehicle. Elements are
 * read by position and cast to Vehicle, so the list must hold only Vehicle objects.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oops.wheelhub.R;

import java.util.ArrayList;
import java.util.Locale;

public final class MyListingsAdapter extends RecyclerViewAdapter {
    public final ArrayList listings;
    public final MyListingsCallback onEditClick;
    public final MyListingsCallback onPhotoClick;

    public MyListingsAdapter(ArrayList listings, MyListingsCallback onEdit, MyListingsCallback onPhotos) {
        this.listings = listings;
        this.onEditClick = onEdit;
        this.onPhotoClick = onPhotos;
    }

    @Override
    public int getItemCount() {
        return listings.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        MyListingViewHolder vh = (MyListingViewHolder) holder;
        Vehicle vehicle = (Vehicle) listings.get(position);
        String title = vehicle.name;
        String status = vehicle.status;

        vh.titleView.setText(title);

        String subtitle;
        // A blank or missing type shows "Vehicle"; otherwise the trimmed type is lowercased and
        // its first letter raised, so " SUV " shows "Suv".
        if (vehicle.type == null || vehicle.type.trim().isEmpty()) {
            subtitle = "Vehicle";
        } else {
            String lowercase = vehicle.type.trim().toLowerCase(Locale.ROOT);
            subtitle = Character.toUpperCase(lowercase.charAt(0)) + lowercase.substring(1);
        }
        vh.subtitleView.setText(subtitle);

        String specs = vehicle.getSpecs();
        // Visibility is set on every bind because a recycled row otherwise keeps the state left by
        // the vehicle bound before it.
        vh.priceView.setVisibility(specs.isEmpty() ? View.GONE : View.VISIBLE);
        vh.priceView.setText(specs);
        if (vehicle.location == null || vehicle.location.trim().isEmpty()) {
            vh.seatsView.setVisibility(View.GONE);
        } else {
            vh.seatsView.setVisibility(View.VISIBLE);
            vh.seatsView.setText("Pickup area  ·  " + vehicle.location.trim());
        }
        // Uses the device locale with grouping and two decimals, so 1500 shows "₹1,500.00 / day"
        // under an English locale.
        vh.dateView.setText(String.format(Locale.getDefault(), "₹%,.2f / day", vehicle.pricePerDay));

        VehicleImageLoader.load(
                vh.imageView,
                vehicle.imageUrl,
                VehicleAdapter.iconFor(vehicle),
                null
        );

        int photoCount = vehicle.imageUrls.size();
        // The label reflects the three-photo cap: 0 photos shows the add prompt, and 2 shows
        // "Manage photos (2/3)".
        vh.primaryButton.setText(photoCount == 0 ? "Add photos (up to 3)" : "Manage photos (" + photoCount + "/3)");
        vh.primaryButton.setOnClickListener(new ListingClickListener(this, vehicle, 0));
        vh.secondaryButton.setOnClickListener(new ListingClickListener(this, vehicle, 1));

        // Uppercasing first makes the match case-insensitive. An unknown value such as "draft"
        // shows as "DRAFT", and a null or empty status shows "Status unavailable".
        String upperStatus = status == null ? "" : status.toUpperCase(Locale.ROOT);
        String displayStatus;
        switch (upperStatus) {
            case "PENDING":
                displayStatus = "Pending review";
                break;
            case "APPROVED":
                displayStatus = "Approved";
                break;
            case "REJECTED":
                displayStatus = "Declined";
                break;
            case "REMOVED":
                displayStatus = "Removed from public listings";
                break;
            default:
                displayStatus = upperStatus.isEmpty() ? "Status unavailable" : upperStatus;
                break;
        }

        boolean isPending = "PENDING".equalsIgnoreCase(status);
        boolean isRejected = "REJECTED".equalsIgnoreCase(status);

        boolean isRemoved = "REMOVED".equalsIgnoreCase(status);
        boolean isApprovedButUnpublished = "APPROVED".equalsIgnoreCase(status) && !vehicle.available;
        // An approved vehicle that is not available counts as a problem, so it gets error-colored
        // text although the badge still reads Approved.
        boolean hasProblem = isRejected || isRemoved || isApprovedButUnpublished;

        vh.locationView.setText(displayStatus);

        int statusColorRes = hasProblem ? R.color.md_theme_error : R.color.wheelhub_brand_lime;

        vh.locationView.setTextColor(vh.itemView.getContext().getColor(statusColorRes));

        // The background tint has three states: problem, pending, and otherwise. Pending keeps the
        // brand text color but gets its own tint.
        int bgAlpha = hasProblem ? 0x443D1919 : (isPending ? 0x44372B0B : 0x4426320F);
        vh.locationView.setBackgroundTintList(ColorStateList.valueOf(bgAlpha));

        String reason = vehicle.moderationReason;

        boolean showReason = isRejected || isRemoved;

        // The reason line appears only for rejected or removed vehicles with a non-empty reason.
        // Its text is still reset on every bind, so a recycled row cannot show an older reason.
        vh.statusView.setVisibility(
                showReason && !TextUtils.isEmpty(reason)
                        ? View.VISIBLE
                        : View.GONE
        );

        vh.statusView.setText(
                TextUtils.isEmpty(reason)
                        ? ""
                        : "WheelHub: " + reason
        );
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_my_listing, parent, false);

        MyListingViewHolder holder = new MyListingViewHolder(view);

        // Holder field names differ from their views: priceView holds the specs, seatsView the
        // location, dateView the price, locationView the status badge and statusView the
        // moderation reason.
        holder.titleView = view.findViewById(R.id.txtListingName);
        holder.subtitleView = view.findViewById(R.id.txtListingType);
        holder.priceView = view.findViewById(R.id.txtListingSpecs);
        holder.seatsView = view.findViewById(R.id.txtListingLocation);
        holder.dateView = view.findViewById(R.id.txtListingPrice);
        holder.locationView = view.findViewById(R.id.txtListingStatus);
        holder.statusView = view.findViewById(R.id.txtListingReason);
        holder.imageView = view.findViewById(R.id.imgListingPhoto);
        holder.primaryButton = view.findViewById(R.id.btnListingPhoto);
        holder.secondaryButton = view.findViewById(R.id.btnEditListing);

        return holder;
    }
}
