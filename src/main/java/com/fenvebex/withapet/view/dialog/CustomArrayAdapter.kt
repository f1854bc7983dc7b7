/*
 * Adapter that shows a case-insensitive substring-filtered view of a fixed list of strings.
 * getCount and getItem read filteredList, which publishResults replaces with the output of
 * performFiltering and then refreshes the list.
 */
package com.fenvebex.withapet.view.dialog

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable

class CustomArrayAdapter(context: Context, layoutId: Int, originalList: List<String>) :
    ArrayAdapter<String>(context, layoutId, originalList), Filterable {
    private val originalList: List<String>
    private var filteredList: List<String>

    init {
        this.originalList = originalList
        // A separate copy, so the adapter shows every item until a filter is first published.
        filteredList = originalList.toMutableList()
    }

    override fun getCount(): Int {
        return filteredList.size
    }

    override fun getItem(position: Int): String? {
        return filteredList[position]
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null or empty constraint matches everything; otherwise the constraint "OG"
                // becomes "og" and matches "Dog".
                val filterText = constraint?.toString()?.lowercase() ?: ""
                val filterResults = FilterResults()
                val filtered = if (filterText.isEmpty()) {
                    originalList
                } else {
                    originalList.filter { item ->
                        item.lowercase().contains(filterText)
                    }
                }
                filterResults.values = filtered
                filterResults.count = filtered.size
                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // If the results are missing or not a list, the adapter shows an empty list.
                filteredList = (results?.values as? List<String>)?.toMutableList() ?: mutableListOf()
                notifyDataSetChanged()
            }
        }
    }
}
