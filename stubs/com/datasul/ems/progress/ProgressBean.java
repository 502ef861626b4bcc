package com.datasul.ems.progress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Progress client library's parameter bean: the named values and temp-table rows
 * that go to an ERP procedure on the Progress AppServer and come back from it.
 */
public class ProgressBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String procedure;
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private final Map<String, List<ProgressBean>> tables = new LinkedHashMap<String, List<ProgressBean>>();

    public ProgressBean() {
    }

    public ProgressBean(String procedure) {
        this.procedure = procedure;
    }

    public String getProcedure() {
        return procedure;
    }

    public ProgressBean set(String name, Object value) {
        values.put(name, value);
        return this;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public String getString(String name) {
        Object value = values.get(name);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The rows of a temp-table, created empty on first use.
     */
    public List<ProgressBean> getTable(String name) {
        List<ProgressBean> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<ProgressBean>();
            tables.put(name, rows);
        }
        return rows;
    }

    @Override
    public String toString() {
        return "ProgressBean[" + procedure + " " + values + " " + tables.keySet() + "]";
    }
}
