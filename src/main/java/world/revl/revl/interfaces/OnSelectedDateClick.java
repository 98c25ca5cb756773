/*
 * Callback that receives a selected date as a string.
 */
package world.revl.revl.interfaces;

public interface OnSelectedDateClick {

    void onDateSelected(String selectedDate);
}
