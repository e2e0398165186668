package net.brareto.app.interf;

import java.util.List;

/**
 * 分页列表基础类
 */
public interface PageList<T> {

    /** 返回列表 */
    public List<T> getList();

    /** 总数量 */
    public int getCount();

    /** 每页数量 */
    public int getPageSize();
}
