/*
 * Builds a TextRow from one passenger by handing two strings to lines.
 */
package unnamed;

import com.pelridor.smartagent.model.Passenger;

/**
 * One passenger: title, name and passenger type.
 */
public class PassengerRow extends TextRow {

    public PassengerRow(Passenger passenger) {
        // The first string joins title, first and last name with single spaces; a null part is
        // written as the text "null".
        super(lines(passenger.realmGet$title() + " " + passenger.realmGet$firstName() + " "
                + passenger.realmGet$lastName(), passenger.realmGet$type()));
    }
}
