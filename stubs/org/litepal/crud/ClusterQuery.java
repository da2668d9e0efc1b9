// Stand-in for the LitePal ORM (not on Maven Central): where / order / limit / offset, then find.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private String[] conditions;
    private String orderBy;
    private Integer limit;
    private Integer offset;

    ClusterQuery() {
    }

    /** The where clause ("a = ? and b = ?") followed by its arguments. */
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        this.offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(modelClass.getSimpleName());
        String clause = DataSupport.clause(conditions);
        if (clause != null) {
            sql.append(" WHERE ").append(clause);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null || offset != null) {
            sql.append(" LIMIT ").append(limit != null ? limit : -1);
            if (offset != null) {
                sql.append(" OFFSET ").append(offset);
            }
        }
        synchronized (DataSupport.class) {
            return DataSupport.toModels(modelClass,
                    DataSupport.table(modelClass).rawQuery(sql.toString(), DataSupport.args(conditions)));
        }
    }
}
