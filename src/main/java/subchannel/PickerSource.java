/*
 * Declares one method that maps an int argument to a Picker.
 */
package subchannel;

public interface PickerSource {
    Picker pick(int callCount);
}
