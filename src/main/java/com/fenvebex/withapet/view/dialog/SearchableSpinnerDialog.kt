/*
 * Lets the user pick one string from a list in a dialog and narrows the list as they type.
 * onCreate builds the adapter from itemList, and the search field's text drives the adapter's
 * filter. A tapped row is passed to onItemSelected before the dialog closes.
 */
package com.fenvebex.withapet.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import com.fenvebex.withapet.R

class SearchableSpinnerDialog(
    context: Context,
    private val itemList: List<String>,
    private val onItemSelected: (String) -> Unit
) : Dialog(context) {

    /**
     * Set in onCreate, and the click and text listeners read it, so they rely on onCreate having
     * run.
     */
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_searchable_spinner)

        val listView = findViewById<ListView>(R.id.listView)
        val searchEditText = findViewById<EditText>(R.id.searchEditText)
        Log.d("BreedAutoComplete", "Received itemList: $itemList")
        // Set up the adapter
        adapter = CustomArrayAdapter(context, android.R.layout.simple_list_item_1, itemList)

        listView.adapter = adapter

        // Handle item click events
        listView.setOnItemClickListener { _, _, position, _ ->
            val selectedItem = adapter.getItem(position)!!
            onItemSelected(selectedItem)
            dismiss()
        }

        // Add text change listener to filter the list as the user types
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit reruns the filter with the whole current text, and clearing the field
                // passes an empty string.
                adapter.filter.filter(s.toString())
            }
        })

        // Handle touch events on the compound drawable (clear button) of EditText
        searchEditText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Index 2 of compoundDrawables is the right-hand drawable. A tap counts as hitting
                // it when x lies within the drawable's width of the right edge: with a 600 px
                // field and a 48 px icon, x >= 552 clears the text.
                val drawableEnd: Drawable? = searchEditText.compoundDrawables[2]
                if (drawableEnd != null && event.x >= (searchEditText.width - drawableEnd.bounds.width())) {
                    searchEditText.setText("")  // Clear the EditText text
                    // Consumes the tap, while other touches return false so the field keeps its
                    // normal handling.
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }
        // Width fills the parent and height is fixed at 1800 pixels.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 1800) // Adjust height
    }
}
