/*
 * Builds a shape that changes with view state from an XML selector resource whose item tags each
 * carry state attributes plus a shapeAppearance style and an optional overlay. fromAttributes
 * reads the resource id from a TypedArray, parses the XML, and passes the selector to
 * inflateItems. inflateItems appends one state spec and one ShapeAppearanceModel per item into a
 * shared StateListShapeBuilder, and the constructor then takes the builder's arrays as its final
 * fields. getForState scans those parallel arrays in item order and returns the shape of the first
 * spec that matches.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;
import android.view.ContextThemeWrapper;

import com.oops.wheelhub.R;

import java.io.IOException;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class StateListShape implements ShapeProvider {
	/**
	 * Number of used slots in stateSpecs and shapes; both arrays can be longer, since the builder
	 * grows them in steps of ten.
	 */
	public final int stateCount;
	/**
	 * Shape of the first item, or of a later item with no state attributes; also returned when no
	 * spec matches.
	 */
	public final ShapeAppearanceModel defaultShape;
	/**
	 * Parallel to shapes: entry j holds the trimmed state ids of item j, in document order.
	 */
	public final int[][] stateSpecs;
	public final ShapeAppearanceModel[] shapes;

	public StateListShape(StateListShapeBuilder builder) {
		this.stateCount = builder.stateCount;
		this.defaultShape = builder.defaultShape;
		this.stateSpecs = builder.stateSpecs;
		this.shapes = builder.shapes;
	}

	public static void inflateItems(
													 StateListShapeBuilder builder,
													 final Context context,
													 final XmlResourceParser parser,
													 final AttributeSet attrs,
													 Resources.Theme theme)
			throws IOException, XmlPullParserException {
		// Items are the direct children of the tag the parser sits on; deeper start tags are
		// skipped, and an end tag above this level closes the selector and ends the loop.
		final int innerDepth = parser.getDepth() + 1;

		for (; ; ) {
			int type = parser.next();
			if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			final int depth = parser.getDepth();
			if (depth < innerDepth && type == XmlPullParser.END_TAG) {
				break;
			}

			if (type == XmlPullParser.START_TAG && depth <= innerDepth && parser.getName().equals("item")) {
				Resources resources = context.getResources();
				// Without a theme, attributes are read from the resources alone, so theme
				// attribute references are not resolved.
				TypedArray styledAttributes = theme == null ? resources.obtainAttributes(attrs, R.styleable.MaterialShape) : theme.obtainStyledAttributes(attrs, R.styleable.MaterialShape, 0, 0);
				final FixedCornerSize cornerSize = new FixedCornerSize(0f);
				int shapeAppearanceResourceId = styledAttributes.getResourceId(R.styleable.MaterialShape_shapeAppearance, 0);
				// The shapeAppearance style becomes the theme of a wrapper context, the overlay is
				// forced over it, and ShapeAppearance is then read from that theme, so overlay
				// values take precedence.
				Context localizedContext = new ContextThemeWrapper(context, shapeAppearanceResourceId);
				int shapeAppearanceOverlayResourceId = styledAttributes.getResourceId(R.styleable.MaterialShape_shapeAppearanceOverlay, 0);
				if (shapeAppearanceOverlayResourceId != 0) {
					localizedContext.getTheme().applyStyle(shapeAppearanceOverlayResourceId, true);
				}
				TypedArray appearance = localizedContext.obtainStyledAttributes(R.styleable.ShapeAppearance);
				final ShapeAppearanceModel shape = ShapeAppearanceModel.builder(appearance, cornerSize).build();
				styledAttributes.recycle();

				final int attrCount = attrs.getAttributeCount();
				final int[] states = new int[attrCount];
				int index = 0;
				// Every attribute other than the two appearance ones is taken as a state; for
				// example state_pressed="true" state_enabled="false" yields [pressed, -enabled],
				// and trimStateSet cuts the array to the count filled.
				for (int i = 0; i < attrCount; i++) {
					final int stateResId = attrs.getAttributeNameResource(i);
					if (stateResId != R.attr.shapeAppearance && stateResId != R.attr.shapeAppearanceOverlay) {
						final boolean stateCondition = attrs.getAttributeBooleanValue(i, false);
						// a negative id means the state must be off
						states[index++] = stateCondition ? stateResId : -stateResId;
					}
				}
				final int[] trimmedStates = StateSet.trimStateSet(states, index);
				// The first item always sets the default, and a later item with no state
				// attributes replaces it.
				if (builder.stateCount == 0 || trimmedStates.length == 0) {
					builder.defaultShape = shape;
				}
				// Grows both arrays by ten when full: with ten items in slots 0 to 9, the eleventh
				// allocates twenty slots and copies the ten entries.
				if (builder.stateCount >= builder.stateSpecs.length) {
					final int n = builder.stateCount + 10;
					int[][] stateSpecs = new int[n][];
					System.arraycopy(builder.stateSpecs, 0, stateSpecs, 0, builder.stateCount);
					builder.stateSpecs = stateSpecs;
					ShapeAppearanceModel[] shapes = new ShapeAppearanceModel[n];
					System.arraycopy(builder.shapes, 0, shapes, 0, builder.stateCount);
					builder.shapes = shapes;
				}
				builder.stateSpecs[builder.stateCount] = trimmedStates;
				builder.shapes[builder.stateCount] = shape;
				++builder.stateCount;
			}
		}
	}

	public static StateListShape fromAttributes(
			final Context context, TypedArray attrs, final int index
	) {
		// Returns null when the attribute has no resource, when that resource is not of type xml,
		// or when parsing yields no items.
		final int shapeAppearanceResId = attrs.getResourceId(index, 0);
		if (shapeAppearanceResId == 0) {
			return null;
		}
		String type = context.getResources().getResourceTypeName(shapeAppearanceResId);
		if (!Objects.equals(type, "xml")) {
			return null;
		}

		StateListShapeBuilder builder = new StateListShapeBuilder();

		builder.defaultShape = new ShapeAppearanceModel();
		builder.stateSpecs = new int[10][];
		builder.shapes = new ShapeAppearanceModel[10];


		try (XmlResourceParser xml = context.getResources().getXml(shapeAppearanceResId)) {
			AttributeSet attributeSet = Xml.asAttributeSet(xml);
			for (; ; ) {
				int event = xml.next();
				// Only the first start tag is examined; if it is not selector nothing is added and
				// the result is null, and a document without any start tag throws into the catch
				// below.
				if (event == XmlPullParser.START_TAG || event == XmlPullParser.END_DOCUMENT) {
					if (event == XmlPullParser.START_TAG) {
						String rootTag = xml.getName();
						if (rootTag.equals("selector")) {
							StateListShape.inflateItems(builder, context, xml, attributeSet, context.getTheme());
						}
					} else {
						throw new XmlPullParserException("No start tag found");
					}
					break;
				}
			}

		} catch (XmlPullParserException | IOException | Resources.NotFoundException ignored) {
			// Any parse or lookup failure discards items already collected, so a partly read
			// selector is never used.
			builder.defaultShape = new ShapeAppearanceModel();
			builder.stateSpecs = new int[10][];
			builder.shapes = new ShapeAppearanceModel[10];
			builder.stateCount = 0;
		}
		return builder.stateCount == 0 ? null: new StateListShape(builder);
	}

	@Override
	public final ShapeAppearanceModel withCornerSize(float cornerSize) {
		// Resizes only defaultShape; the per-state shapes are left as they are.
		return this.defaultShape.withCornerSize(cornerSize);
	}

	@Override
	public final ShapeAppearanceModel getForState(int[] stateSet) {
		// First match in item order wins, so more specific items have to come before general ones.
		int index = -1;
		for (int j = 0; j < this.stateCount; j++) {
			if (StateSet.stateSetMatches(this.stateSpecs[j], stateSet)) {
				index = j;
				break;
			}
		}

		// no exact match: fall back to the item that matches any state
		if (index < 0) {
			// The second pass tests each spec against StateSet.WILD_CARD and takes the first that
			// matches; if none does, defaultShape is returned.
			int[] fallbackSet = StateSet.WILD_CARD;
			for (int i = 0; i < this.stateCount; i++) {
				if (StateSet.stateSetMatches(this.stateSpecs[i], fallbackSet)) {
					index = i;
					break;
				}
			}
		}

		return index < 0 ? this.defaultShape : this.shapes[index];
	}

	@Override
	public final ShapeAppearanceModel[] getShapes() {
		return this.shapes;
	}

	@Override
	public final ShapeAppearanceModel getDefaultShape() {
		return this.defaultShape;
	}


	@Override
	public final boolean isStateful() {
		// A single item gives one shape for every state, so only two or more items count as
		// stateful.
		return this.stateCount > 1;
	}
}
