/*
 * Integer column whose definition can end in SQLite's autoincrement keyword. The keyword is
 * appended after the base text, so it follows primary key, as in _id integer primary key
 * autoincrement.
 */
package com.veltavel.chinlab.studychinese.db;

public class AutoIncrementColumn extends Column {
    private boolean autoIncrement=false;
    public AutoIncrementColumn(String name) {
        super(name, Column.Type.INTEGER);
    }

    @Override
    public String toColumnDefinition() {
        return super.toColumnDefinition() + (autoIncrement?" autoincrement":"");
    }

    /**
     * Returns this subtype so the call can be chained before setPrimaryKey, which returns a plain
     * Column.
     */
    public AutoIncrementColumn setAutoIncrement(boolean autoIncrement) {
        this.autoIncrement = autoIncrement;
        return this;
    }
}
