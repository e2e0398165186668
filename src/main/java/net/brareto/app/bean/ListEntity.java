/*
 * Serializable contract for a type exposing its items through getList as Serializable elements.
 */
package net.brareto.app.bean;

import java.io.Serializable;
import java.util.List;

public interface ListEntity<T extends Serializable> extends Serializable {

	List<T> getList();

}
