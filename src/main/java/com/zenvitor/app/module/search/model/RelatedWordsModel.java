/*
 * Serializable holder for a related search keyword and its counts.
 */
package com.zenvitor.app.module.search.model;

import java.io.Serializable;

public class RelatedWordsModel implements Serializable {
	public String keyword;
	public String ga_search_id;
	public int p_amount;
	public int amount;
}
