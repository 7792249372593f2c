/*
 * Packs several unrelated containers into one class, with the integer kind choosing what data,
 * extra and count mean. The modes are a map keyed by object identity and kept as sorted parallel
 * arrays, a stack of FlowMapper items with per-item cursors, a SparseArray of media entries with a
 * moving lookup cursor, a frame-header searcher over a seekable stream, and a complex color that
 * is either a gradient Shader or a ColorStateList. Constructors fix kind and the runtime types of
 * the fields, and methods cast the fields to the types their mode needs, so a method used in
 * another mode can fail with ClassCastException.
 */
package app.ui.color;

import app.collections.ArrayHelpers;
import app.colors.ColorListInflater;
import app.attrs.Styleables;
import app.extractor.SampleNumberBox;
import app.extractor.SearchResult;
import app.extractor.SeekInput;
import app.extractor.StreamMetadata;
import app.extractor.TimestampSearcher;
import app.flow.FlowMapper;
import app.media.MediaEntry;
import app.util.ScratchBytes;
import app.util.ValueConsumer;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;

import androidx.appcompat.widget.C_2;
import androidx.compose.runtime.l1_2;
import androidx.media3.common.N_2;
import androidx.media3.common.v_2;
import androidx.media3.ui.PlayerControlView;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParserException;

public final class ColorCollection implements TimestampSearcher {

	/**
	 * Selects the mode; several methods switch on it, and it decides which runtime types data and
	 * extra hold.
	 */
	public int kind;

	public Object data;
	public Object extra;
	/**
	 * Holds the element count in the map and stack modes and the lookup cursor in the SparseArray
	 * mode, where -1 means unset. In the search mode it is the 16-bit value that frame headers
	 * must match, and in the selector form it is the current color.
	 */
	public int count;

	/**
	 * Gives identity-map mode (kind 2) with room for 16 entries.
	 */
	public ColorCollection() {
		this(16);
	}

	public ColorCollection(int capacity) {
		this.kind = 2;
		this.data = new Object[capacity];
		this.extra = new Object[capacity];
	}

	/**
	 * Stores the view as data, with count 1, no extra and kind 6.
	 */
	public ColorCollection(PlayerControlView view) {
		this(view, 1, null, 6);
	}

	public ColorCollection(Object data, int count, Serializable extra, int kind) {
		this.kind = kind;
		this.data = data;
		this.count = count;
		this.extra = extra;
	}


	/**
	 * Kind 3 pairs an int array with an array of l1_2 values, and kind 4 pairs an int array with
	 * FlowMapper items for the stack. Any other kind gets a four-slot Object array and a four-slot
	 * int array.
	 */
	public ColorCollection(int kind, int capacity) {
		this.kind = kind;
		switch (kind) {
			case 3:
				this.data = new int[16];
				this.extra = new l1_2[16];
				break;

			case 4:
				this.data = new int[16];
				this.extra = new FlowMapper[16];
				break;

			default:
				this.data = new Object[4];
				this.extra = new int[4];
		}
	}

	/**
	 * The arguments are swapped to reach the search-mode constructor, which gives kind 10.
	 */
	public ColorCollection(StreamMetadata data, int count) {
		this(count, data);
	}

	/**
	 * Sets up SparseArray mode (kind 8). A count of -1 leaves the lookup cursor unset until append
	 * or findAtOrBefore sets it.
	 */
	public ColorCollection(N_2 extra) {
		this.kind = 8;
		this.data = new SparseArray();
		this.extra = extra;
		this.count = -1;
	}

	/**
	 * Sets up search mode: count is the value a header's first two bytes must equal, and the
	 * SampleNumberBox in extra supplies the sample number returned for a matched header.
	 */
	public ColorCollection(int count, StreamMetadata data) {
		this.kind = 10;
		this.data = data;
		this.count = count;
		this.extra = new SampleNumberBox();
	}

	public ColorCollection(Object data, Object extra, int count, int kind) {
		this.kind = kind;
		this.data = data;
		this.extra = extra;
		this.count = count;
	}

	/**
	 * Inflates a complex color resource as kind 5. A gradient root becomes a Shader in data with
	 * count 0, and a selector root becomes a ColorStateList in extra with its default color in
	 * count.
	 */
	public static ColorCollection fromXml(Resources resources, int id, Resources.Theme theme)
		throws IOException, XmlPullParserException {
		XmlResourceParser parser = resources.getXml(id);
		// Closed on every path, so the parser's native block is released.
		try {
			AttributeSet attrs = Xml.asAttributeSet(parser);

			int eventType;
			// Skips events until the first START_TAG (2) or END_DOCUMENT (1); reaching the end
			// first means the resource has no root element.
			while (true) {
				eventType = parser.next();
				if (eventType == 2 || eventType == 1) {
					break;
				}
			}

			if (eventType != 2) {
				throw new XmlPullParserException("No start tag found");
			}
			String tag = parser.getName();

			switch (tag) {
				case "gradient":
					return new ColorCollection(resolveGradient(resources, theme, parser, attrs), null, 0, 5);

				case "selector":
					ColorStateList csl = ColorListInflater.inflate(resources, parser, attrs, theme);
					return new ColorCollection(null, csl, csl.getDefaultColor(), 5);

				default:
					throw new XmlPullParserException(
						parser.getPositionDescription() + ": unsupported complex color tag " + tag
					);
			}
		} finally {
			parser.close();
		}
	}

	/**
	 * Builds a Shader from a gradient element's attributes and from its direct item children.
	 */
	private static Shader resolveGradient(Resources resources, Resources.Theme theme, XmlResourceParser parser,
		AttributeSet attrs)
		throws IOException, XmlPullParserException {
		String tag = parser.getName();
		if (!tag.equals("gradient")) {
			throw new XmlPullParserException(
				parser.getPositionDescription() + ": invalid gradient color tag " + tag);
		}

		float startX = 0;
		float startY = 0;
		float endX = 0;
		float endY = 0;
		float centerX = 0;
		float centerY = 0;
		float radius = 0;
		int type = 0;
		int startColor = 0;
		int centerColor = 0;
		int endColor = 0;
		int tileMode = 0;
		boolean hasCenterColor = false;

		TypedArray a = v_2.Z4(resources, theme, attrs, Styleables.gradient);
		// Each attribute is read from the typed array only when v_2.L3 accepts its name for this
		// parser; otherwise the zero default stays.
		startX = v_2.L3(parser, "startX") ? a.getFloat(8, startX) : startX;
		startY = v_2.L3(parser, "startY") ? a.getFloat(9, startY) : startY;
		endX = v_2.L3(parser, "endX") ? a.getFloat(10, endX) : endX;
		endY = v_2.L3(parser, "endY") ? a.getFloat(11, endY) : endY;
		centerX = v_2.L3(parser, "centerX") ? a.getFloat(3, centerX) : centerX;
		centerY = v_2.L3(parser, "centerY") ? a.getFloat(4, centerY) : centerY;
		type = v_2.L3(parser, "type") ? a.getInt(2, type) : type;
		startColor = v_2.L3(parser, "startColor") ? a.getColor(0, startColor) : startColor;
		hasCenterColor = v_2.L3(parser, "centerColor");
		centerColor = v_2.L3(parser, "centerColor") ? a.getColor(7, centerColor) : centerColor;
		endColor = v_2.L3(parser, "endColor") ? a.getColor(1, endColor) : endColor;
		tileMode = v_2.L3(parser, "tileMode") ? a.getInt(6, tileMode) : tileMode;
		radius = v_2.L3(parser, "gradientRadius") ? a.getFloat(5, radius) : radius;
		a.recycle();

		// Loops until END_DOCUMENT or an END_TAG above the item depth, which is the gradient's own
		// closing tag. Only start tags named item at exactly innerDepth are read, and deeper
		// elements are skipped.
		int innerDepth = parser.getDepth() + 1;
		ArrayList<Float> offsetList = new ArrayList<>(20);
		ArrayList<Integer> colorList = new ArrayList<>(20);
		int type2;
		while (
			((type2 = parser.next()) != 1) &&
				(parser.getDepth() >= innerDepth || type2 != 3)
		) {
			if (type2 != 2 || parser.getDepth() > innerDepth ||
				!parser.getName().equals("item")) {
				continue;
			}

			a = v_2.Z4(resources, theme, attrs, Styleables.gradientItem);
			boolean hasColor = a.hasValue(0);
			boolean hasOffset = a.hasValue(1);
			// An item lacking either its color or its offset aborts the whole inflation.
			if (hasColor && hasOffset) {
				int color = a.getColor(0, 0);
				float offset = a.getFloat(1, 0);
				a.recycle();

				colorList.add(color);
				offsetList.add(offset);
			} else {
				throw new XmlPullParserException(parser.getPositionDescription() +
					": <item> tag requires a 'color' attribute and a 'offset' attribute!");
			}
		}

		C_2 opts = null;
		// Item children take precedence over the start, center and end attributes. The center
		// color is included only when the centerColor attribute was given, which yields either two
		// stops or three.
		if (colorList.size() > 0) {
			opts = new C_2(colorList, offsetList);
		}
		if (opts == null) {
			if (hasCenterColor) {
				opts = new C_2(startColor, centerColor, endColor);
			} else {
				opts = new C_2(startColor, endColor);
			}
		}

		Shader shader;
		// Type 1 is radial and needs a positive radius, type 2 is sweep and ignores tileMode, and
		// any other type is linear. A tileMode of 1 maps to REPEAT, 2 maps to MIRROR, and anything
		// else maps to CLAMP.
		switch (type) {
			case 1:
				if (radius <= 0) {
					throw new XmlPullParserException(
						"<gradient> tag requires 'gradientRadius' attribute with radial type"
					);
				}
				shader = new RadialGradient(
					centerX, centerY, radius, (int[]) opts.v, (float[]) opts.w, tileMode != 1
					? tileMode != 2
					? Shader.TileMode.CLAMP
					: Shader.TileMode.MIRROR
					: Shader.TileMode.REPEAT
				);
				break;

			case 2:
				shader = new SweepGradient(centerX, centerY, (int[]) opts.v, (float[]) opts.w);
				break;

			default:
				shader = new LinearGradient(
					startX, startY, endX, endY, (int[]) opts.v, (float[]) opts.w, tileMode != 1
					? tileMode != 2
					? Shader.TileMode.CLAMP
					: Shader.TileMode.MIRROR
					: Shader.TileMode.REPEAT
				);
		}
		return shader;
	}

	/**
	 * Keys must arrive in non-decreasing order, a condition passed to v_2.G0. When the key equals
	 * the last key, the old value is first handed to the ValueConsumer in extra, and then
	 * SparseArray.append replaces it.
	 */
	public final void append(int key, MediaEntry value) {
		// The first append turns the unset cursor into 0.
		if (count == -1) {
			v_2.N0(((SparseArray) data).size() == 0);
			count = 0;
		}
		if (((SparseArray) data).size() > 0) {
			int lastKey = ((SparseArray) data).keyAt(((SparseArray) data).size() - 1);
			int n = key;
			v_2.G0(n >= lastKey);
			if (lastKey == n) {
				((ValueConsumer) extra).accept(((SparseArray) data).valueAt(((SparseArray) data).size() - 1));
			}
		}
		((SparseArray) data).append(key, value);
	}

	/**
	 * Kind 2 nulls every slot of both arrays, so no references linger. Other kinds pass each
	 * stored value to the ValueConsumer, then unset the cursor and empty the SparseArray.
	 */
	public final void clear() {
		switch (kind) {
			case 2:
				count = 0;
				ArrayHelpers.fill((Object[]) data, null);
				ArrayHelpers.fill((Object[]) extra, null);
				break;

			default:
				for (int i = 0; i < ((SparseArray) data).size(); i++) {
					((ValueConsumer) extra).accept(((SparseArray) data).valueAt(i));
				}
				count = -1;
				((SparseArray) data).clear();
		}
	}

	@Override
	public final SearchResult search(SeekInput input, long targetTimeUs) throws IOException {
		long startPosition = input.getPosition();
		long headerOffset = findHeaderOffset(input);
		long headerEndPosition = input.getPeekPosition();
		// Skips at least six bytes, or the minimum frame size if that is larger, so the second
		// scan cannot match the first header again.
		input.advancePeekPosition(Math.max(6, ((StreamMetadata) data).minFrameSize));
		long nextHeaderOffset = findHeaderOffset(input);
		long nextHeaderEndPosition = input.getPeekPosition();
		if (headerOffset <= targetTimeUs && nextHeaderOffset > targetTimeUs) {
			// The target lies within the frame found first.
			return new SearchResult(0, -9223372036854775807L, headerEndPosition);
		} else if (nextHeaderOffset <= targetTimeUs) {
			// The target lies at or after the following frame.
			return new SearchResult(-2, nextHeaderOffset, nextHeaderEndPosition);
		}
		// The target lies before the frame found first.
		return new SearchResult(-1, headerOffset, startPosition);
	}

	/**
	 * Binary-searches the first count keys, which are ordered by System.identityHashCode. It
	 * returns the index of the very object, or -(insertionPoint + 1) when the object is absent.
	 * Both kind branches run the same search.
	 */
	public final int indexOfIdentity(Object target) {
		int targetHash;
		Object[] data;
		int lo;
		int hi;
		switch (kind) {
			case 1:
				hi = count - 1;
				targetHash = System.identityHashCode(target);
				data = (Object[]) this.data;
				lo = 0;
				while (lo <= hi) {
					// Because + binds before >>>, this is (lo + hi) >>> 1, and the unsigned shift
					// keeps the midpoint correct even if the sum overflows.
					int mid = lo + hi >>> 1;
					Object midVal = data[mid];
					int midHash = System.identityHashCode(midVal);
					if (midHash < targetHash) {
						lo = mid + 1;
					} else {
						if (midHash > targetHash) {
							hi = mid - 1;
						} else {
							// Distinct objects can share an identity hash, so a hash hit still
							// needs the neighbor scan.
							if (midVal != target) {
								mid = scanForIdentity(mid, targetHash, target);
							}
							return mid;
						}
					}
				}
				return -(lo + 1);

			default:
				targetHash = System.identityHashCode(target);
				hi = count - 1;
				data = (Object[]) this.data;
				lo = 0;
				while (lo <= hi) {
					int mid = lo + hi >>> 1;
					Object midVal = data[mid];
					int midHash = System.identityHashCode(midVal);
					if (midHash < targetHash) {
						lo = mid + 1;
					} else {
						if (midHash > targetHash) {
							hi = mid - 1;
						} else {
							if (target != midVal) {
								mid = scanForIdentity(mid, targetHash, target);
							}
							return mid;
						}
					}
				}
				return -(lo + 1);
		}
	}

	/**
	 * Searches outward from index through the run of entries that share targetHash, left first and
	 * then right. When the object is absent it returns the negated insertion point after the run,
	 * minus one. With hashes [5, 7, 7, 7, 9] and index 2, the left scan stops at 0, the right scan
	 * stops at 4, and the result is -5, meaning insert at 4.
	 */
	public final int scanForIdentity(int index, int targetHash, Object target) {
		int n;
		switch (kind) {
			case 1:
				Object[] table = (Object[]) data;
				int size = count;
				int left = index - 1;
				while (-1 < left) {
					if (table[left] == target) {
						return left;
					}
					if (System.identityHashCode(table[left]) != targetHash) {
						break;
					}
					--left;
				}
				int right = index + 1;
				while (true) {
					if (right < size) {
						Object o = table[right];
						if (o != target) {
							if (System.identityHashCode(o) != targetHash) {
								n = right + 1;
								break;
							}
							++right;
							continue;
						}
						return right;
					}
					n = size + 1;
					break;
				}
				return -n;

			case 2:
				Object[] table2 = (Object[]) data;
				int size2 = count;
				int left2 = index - 1;
				while (-1 < left2) {
					if (table2[left2] == target) {
						return left2;
					}
					if (System.identityHashCode(table2[left2]) != targetHash) {
						break;
					}
					--left2;
				}
				int right2 = index + 1;
				while (true) {
					if (right2 < size2) {
						Object o2 = table2[right2];
						if (o2 != target) {
							if (System.identityHashCode(o2) != targetHash) {
								n = right2 + 1;
								break;
							}
							++right2;
							continue;
						}
						return right2;
					}
					n = size2 + 1;
					break;
				}
				return -n;

			// Other kinds keep hashes in an int array and values behind references in extra, so
			// the stored hash still bounds the run after a reference is cleared. Since ~index
			// equals -(index + 1), the result matches the encoding of the Object-array branches.
			default:
				int index2 = index - 1;
				while (-1 < index2 && ((int[]) data)[index2] == targetHash) {
					Reference ref = (Reference) ((l1_2[]) extra)[index2];
					Object value;
					if (ref != null) {
						value = ref.get();
					} else {
						value = null;
					}
					if (value == target) {
						return index2;
					}
					--index2;
				}
				int index3 = index + 1;
				int entries = count;
				while (true) {
					if (index3 < entries) {
						if (((int[]) data)[index3] != targetHash) {
							index = index3;
							break;
						}
						Reference ref2 = (Reference) ((l1_2[]) extra)[index3];
						Object value2;
						if (ref2 != null) {
							value2 = ref2.get();
						} else {
							value2 = null;
						}
						if (value2 == target) {
							return index3;
						}
						++index3;
						continue;
					}
					index = count;
					break;
				}
				return ~index;
		}
	}

	@Override
	public final void finish() {}

	/**
	 * Moves the peek position one byte at a time while more than six bytes remain. It stops at the
	 * first position where the big-endian 16-bit value equals count and v_2.E0 accepts the up to
	 * 16 bytes peeked there. On a match the peek position stays at the header start and the sample
	 * number in extra is returned; otherwise the peek position moves to the end and totalSamples
	 * is returned.
	 */
	public final long findHeaderOffset(SeekInput input) throws IOException {
		while (input.getPeekPosition() < input.getLength() - 6) {
			StreamMetadata format = (StreamMetadata) data;
			int headerSizeBytes = count;
			SampleNumberBox ioLengthHolder = (SampleNumberBox) extra;
			long startPosition = input.getPeekPosition();
			byte[] firstTwoBytes = new byte[2];
			input.peekFully(firstTwoBytes, 0, 2);
			// For the bytes 0x12 0x34, the value is (0x12 << 8) | 0x34 = 4660.
			if ((((firstTwoBytes[0] & 0xFF) << 8) | (firstTwoBytes[1] & 0xFF)) == headerSizeBytes) {
				ScratchBytes scratch = new ScratchBytes(16);
				System.arraycopy(firstTwoBytes, 0, scratch.data, 0, 2);
				byte[] scratchBytes = scratch.data;
				int bytesRead = 0;
				while (bytesRead < 14) {
					int read = input.peek(scratchBytes, 2 + bytesRead, 14 - bytesRead);
					if (read == -1) {
						break;
					}
					bytesRead += read;
				}
				scratch.setLimit(bytesRead);
				// Resetting and then advancing by startPosition minus position puts the peek
				// position back at the candidate start after the extra bytes were peeked.
				input.resetPeekPosition();
				input.advancePeekPosition((int) (startPosition - input.getPosition()));
				if (v_2.E0(scratch, format, headerSizeBytes, ioLengthHolder)) {
					break;
				}
			} else {
				input.resetPeekPosition();
				input.advancePeekPosition((int) (startPosition - input.getPosition()));
			}
			input.advancePeekPosition(1);
		}

		if (input.getPeekPosition() >= input.getLength() - 6) {
			input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
			return ((StreamMetadata) data).totalSamples;
		}
		return ((SampleNumberBox) extra).sampleNumber;
	}

	/**
	 * Moves the cursor in count to the entry with the greatest key not above key, stepping back
	 * and then forward, so nearby lookups take few steps. If key is below every key, the first
	 * entry is returned. With keys 0, 10 and 20, cursor 2 and key 15, it steps back to 1, stays
	 * there and returns the value for 10.
	 */
	public final Object findAtOrBefore(int key) {
		if (count == -1) {
			count = 0;
		}
		while (true) {
			if (count <= 0 ||
				key >= ((SparseArray) data).keyAt(count)) {
				break;
			}
			--count;
		}
		while (count < ((SparseArray) data).size() - 1 &&
			key >= ((SparseArray) data).keyAt(count + 1)) {
			++count;
		}
		return ((SparseArray) data).valueAt(count);
	}

	public final Object getValue(Object key) {
		int index = indexOfIdentity(key);
		// Null covers both an absent key and a key stored with a null value.
		return index >= 0 ? ((Object[]) extra)[index] : null;
	}

	/**
	 * Returns the backing array itself, whose length is the capacity and can exceed size(); both
	 * branches return the same array.
	 */
	public final Object[] getKeys() {
		switch (kind) {
			case 1:
				return (Object[]) data;

			default:
				return (Object[]) data;
		}
	}

	public final int size() {
		switch (kind) {
			case 1:
				return count;

			default:
				return count;
		}
	}

	public final boolean isEmpty() {
		switch (kind) {
			case 2:
				return count == 0;

			default:
				return ((SparseArray) data).size() == 0;
		}
	}

	public final boolean isNotEmpty() {
		switch (kind) {
			case 2:
				return count > 0;

			default:
				// Stack mode also requires the top cursor to be non-negative.
				return count > 0 &&
					((int[]) data)[count - 1] >= 0;
		}
	}

	/**
	 * Returns true only for the selector form: no shader in data and a stateful ColorStateList in
	 * extra.
	 */
	public final boolean isStateful() {
		return data == null && extra != null && ((ColorStateList) extra).isStateful();
	}

	/**
	 * Uses count as the color last picked, and returns true only when the given state changes it.
	 */
	public final boolean updateColorForState(int[] stateSet) {
		if (isStateful()) {
			final ColorStateList csl = (ColorStateList) extra;
			final int newColor = csl.getColorForState(stateSet, csl.getDefaultColor());
			if (newColor != count) {
				count = newColor;
				return true;
			}
		}
		return false;
	}

	/**
	 * Yields the items of the top FlowMapper from last to first and drops the entry once its item
	 * at index 0 is returned. Pushing an item of size 3 stores cursor 2, so pops return items[2],
	 * then items[1], then items[0], and the last pop decrements count.
	 */
	public final Object pop() {
		int index = count - 1;
		if (count <= 0) {
			throw new IllegalStateException(
				"Cannot call pop() on an empty stack. Guard with a call to isNotEmpty()"
					.toString());
		} else {
			final int insertionIndex = ((int[]) data)[index];
			FlowMapper item = ((FlowMapper[]) extra)[index];
			T5.d_2.P(item);
			if (insertionIndex > 0) {
				--((int[]) data)[index];
			} else if (insertionIndex == 0) {
				((FlowMapper[]) extra)[index] = null;
				--count;
			}
			return item.items[insertionIndex];
		}
	}

	/**
	 * Empty items are skipped, so each stacked cursor starts at size - 1, which is at least 0.
	 * When the arrays are full, both double in length together.
	 */
	public final void push(FlowMapper item) {
		if (item.isEmpty()) {
			return;
		} else {
			final int index = count;
			if (count >= ((int[]) data).length) {
				data = Arrays.copyOf((int[]) data, ((int[]) data).length * 2);
				extra = Arrays.copyOf((FlowMapper[]) extra, ((FlowMapper[]) extra).length * 2);
			}
			((int[]) data)[index] = item.size - 1;
			((FlowMapper[]) extra)[index] = item;
			++count;
		}
	}

	/**
	 * Replaces the value for an identity-equal key. Otherwise it inserts at the binary-search
	 * insertion point, which keeps keys sorted by identity hash. When the arrays are full, both
	 * are reallocated at double length. ArrayHelpers calls handle the range from insertionIndex to
	 * size and, when resizing, the range before insertionIndex.
	 */
	public final void put(Object key, Object value) {
		Object[] k = (Object[]) data;
		Object[] values = (Object[]) extra;
		final int size = count;
		int index = indexOfIdentity(key);

		if (index >= 0) {
			values[index] = value;
		} else {
			// Decodes -(insertionPoint + 1) back into the insertion point, so -3 becomes 2.
			index = -(index + 1);

			final int insertionIndex = index;
			final boolean needsResize = size == k.length;
			final Object[] newK = needsResize ? new Object[size * 2] : k;
			int after = insertionIndex + 1;
			ArrayHelpers.copyInto(after, insertionIndex, size, k, newK);
			if (needsResize) {
				ArrayHelpers.copyIntoDefault(k, newK, 0, insertionIndex, 6);
			}
			newK[insertionIndex] = key;
			data = newK;

			final Object[] newV = needsResize ? new Object[size * 2] : values;
			ArrayHelpers.copyInto(after, insertionIndex, size, values, newV);
			if (needsResize) {
				ArrayHelpers.copyIntoDefault(values, newV, 0, insertionIndex, 6);
			}
			newV[insertionIndex] = value;
			extra = newV;
			++count;
		}
	}
}
