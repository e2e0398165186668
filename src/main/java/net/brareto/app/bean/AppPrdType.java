/*
 * Groups a list of AppSinglePrd under a type name; setPrdList stores the given list reference, and
 * getPrdList returns that same reference.
 */
package net.brareto.app.bean;

import java.util.List;

public class AppPrdType {

	 List<AppSinglePrd> PrdList;

	 String TypeName; 

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public List<AppSinglePrd> getPrdList() {
		return PrdList;
	}

	public void setPrdList(List<AppSinglePrd> prdList) {
		PrdList = prdList;
	}

	 
}
