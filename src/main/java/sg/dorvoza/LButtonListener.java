/*
 * Callback for button lifts, plus a cleanup hook for the implementer.
 */
package sg.dorvoza;

public interface LButtonListener {
	public void released(String script); 
	public void release();
}
