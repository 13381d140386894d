/*
 * Builds a string from a 64-bit key: the key's low 32 bits are bit-mixed and passed through helper
 * calls to get two states, the table offset mixes the key's high half with those states, and
 * repeated stepping from that offset gives a length and then one character per step.
 */
package unnamed;

import com.afollestad.date.CalendarsKt;

public class StringDecoder {
	final public static String[] stringTable = new String[3];

	static {
		stringTable[0] = "";
		stringTable[1] = "";
		stringTable[2] = "";
	}

	public static String decode(final long key) {
		final long lowBits = key & 0xFFFFFFFFL;
		final long mixed = (lowBits ^ lowBits >>> 33) * 0x62A9D9ED799705F5L;
		final long firstState = CalendarsKt.ჼ((mixed ^ mixed >>> 28) * 0xCB24D0A5C88C35B3L >>> 32);
		final long secondState = CalendarsKt.ჼ(firstState);

		// XORs the key's high 32 bits with bits 32-47 of the first state and the second state's
		// upper bits shifted down, then keeps the low 32 bits.
		final int offset = (int) ((key >>> 32 ^ firstState >>> 32 & 0xFFFFL ^ secondState >>> 16 & ~0xFFFFL));

		// The first step yields the length, each following step one character
		long state = CalendarsKt.ൔ(offset, stringTable, secondState);
		final int length = (int) (state >>> 32 & 0xFFFFL);

		final char [] chars = new char[length];
		for(int index = 0; index < length; ++index) {

			state = CalendarsKt.ൔ(offset + index + 1, stringTable, state);

			// Each character, like the length, comes from bits 32-47 of the state.
			chars[index] = (char) (state >>> 32  & 0xFFFFL);
		}

		return new String(chars);
	}
}
