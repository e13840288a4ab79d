package unnamed;

import com.pelridor.smartagent.model.Contact;

/**
 * The booking's contact: name, phone and e-mail.
 */
public class ContactRow extends TextRow {

    public ContactRow(Contact contact) {
        super(lines(contact.realmGet$name(), contact.realmGet$phone(), contact.realmGet$email()));
    }
}
