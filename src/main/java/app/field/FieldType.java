package app.field;

/**
 * Enum to save the field Types
 */
public enum FieldType {
    /**
     * Declaration order sets each constant's ordinal, so reordering changes ordinal() values.
     */
    amount,
    autonumber,
    check_box,
    date,
    decimal,
    email,
    number,
    percent,
    phone,
    string,
    url,
    dropdown,
    attachment,
    multiselect,
    multiline,
    lookup,
    formula;

    FieldType() {
    }
}
