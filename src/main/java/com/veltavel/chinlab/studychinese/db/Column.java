/*
 * Holds one column's name, SQL type and flags, and renders them as one fragment of a create table
 * statement.
 */
package com.veltavel.chinlab.studychinese.db;

public class Column {
    public enum Type {
        /**
         * Each constant carries the type keyword written into the SQL: STRING becomes text and
         * FLOAT becomes real.
         */
        INTEGER("integer"), STRING("text"), FLOAT("real"), LONG("long");
        private String typeStrng;
    	
        
        private Type(String type) {
			this.typeStrng = type;
		}
    }
    
    private String name;
    private Type type;
    private boolean nullable = true;
    private boolean primaryKey = false;
    
    public Column(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    public Column setPrimaryKey(boolean primaryKey){
        this.primaryKey = primaryKey;
        return this;
    }

    /**
     * Flags are appended in a fixed order, so an integer primary key gives _id integer primary
     * key. Subclasses add their text after this.
     */
    public String toColumnDefinition(){
        String sql = name + " " +type.typeStrng;

        if (!nullable){
            sql += " not null";
        }
        if (primaryKey){
            sql += " primary key";
        }
        return sql;
    }
}
