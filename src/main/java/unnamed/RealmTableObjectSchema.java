package unnamed;

import io.realm.internal.Table;

public class RealmTableObjectSchema extends RealmObjectSchemaBase {
    public RealmTableObjectSchema(io.realm.a realm, RealmSchemaInfo columnInfo, Table table) {
        // Column indices are built from the same table that is passed in.
        super(realm, columnInfo, table, new RealmObjectSchemaBase.ColumnIndices(table));
    }
}
