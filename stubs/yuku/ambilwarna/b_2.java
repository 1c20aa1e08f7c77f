// Stand-in for the AmbilWarna colour picker library: the listener told the chosen colour.
package yuku.ambilwarna;

public interface b_2 {
	/** Called with the chosen (opaque) colour when OK is pressed. */
	void a(int color);
}
