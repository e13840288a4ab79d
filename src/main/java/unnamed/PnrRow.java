package unnamed;

import com.pelridor.smartagent.model.PNR;

/**
 * The PNR's record locator, office and creator.
 */
public class PnrRow extends TextRow {

    public PnrRow(PNR pnr) {
        super(lines(pnr.realmGet$id(), pnr.realmGet$pcc(), pnr.realmGet$creator()));
    }
}
