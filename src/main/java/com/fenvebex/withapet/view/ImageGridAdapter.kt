/*
 * A RecyclerView adapter for questionnaire pictures held in a shared mutable list, where a null
 * entry is drawn as the add tile with a counter out of five. Tapping the add tile asks the hosting
 * QuestionaireWriteActivity to pick a picture, and tapping a picture's delete icon removes it from
 * the list and tells the activity which image layout to show. The list is read directly, so
 * entries added elsewhere appear only after the adapter is notified.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListAdapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.fenvebex.withapet.R
import com.fenvebex.withapet.activity.QuestionaireWriteActivity

/**
 * 질문지 GridView 용 클래스
 */
class ImageGridAdapter(private var context: Context, private var activity: QuestionaireWriteActivity, private var images: MutableList<Bitmap?>) : RecyclerView.Adapter<ImageGridAdapter.ViewHolder>(), ListAdapter {
    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.image_gridview_item, parent, false)) {
        val imageView: ImageView = itemView.findViewById(R.id.gridImg)
        val deleteView: ImageView = itemView.findViewById(R.id.deleteImg)
        val addImageLayout: ConstraintLayout = itemView.findViewById(R.id.mainlayout)
        val addImageView: ImageView = itemView.findViewById(R.id.gridAddImg)
        val textView: AppCompatTextView = itemView.findViewById(R.id.textview)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull also covers an empty list, where getItemCount still reports one row, so that
        // row becomes the add tile.
        if(images.getOrNull(position) == null){
            holder.imageView.visibility = View.GONE
            holder.deleteView.visibility = View.GONE
            holder.addImageView.visibility = View.VISIBLE
            holder.textView.visibility = View.VISIBLE

            holder.addImageLayout.setOnClickListener {
                addImages()
            }
            // The counter leaves out the add tile itself: with two pictures and the null tile,
            // itemCount is 3 and the label reads 2/5; with an empty list it reads 0/5.
            holder.textView.text = "${itemCount - 1}/5"
        }else{
            holder.addImageView.visibility = View.GONE
            holder.textView.visibility = View.GONE
            holder.imageView.visibility = View.VISIBLE
            holder.deleteView.visibility = View.VISIBLE
            // Holders are reused, so the add tile's click listener is cleared here to keep a
            // recycled picture row from opening the picker.
            holder.addImageLayout.setOnClickListener(null)
            holder.addImageLayout.background = context.getDrawable(R.drawable.ripple_where_background_corner_white)
            holder.imageView.setImageBitmap(images[position])

            holder.deleteView.setOnClickListener {
                // The current position is read when the button is tapped and passed on to deleteImages.
                val current = holder.bindingAdapterPosition
                // Positions go stale after earlier removals because notifyItemRemoved does not
                // rebind the rows below; NO_POSITION means the row is already on its way out.
                if (current != RecyclerView.NO_POSITION) {
                    deleteImages(current)
                }
            }
        }
    }

    fun deleteImages(index: Int){
        images.removeAt(index)
        notifyItemRemoved(index)

        // True only when the first item was removed and at most one entry remains; for example
        // deleting index 0 from [picture, null] leaves [null] and passes true, while deleting
        // index 0 from [picture, picture, null] leaves two entries and passes false.
        if (index < 1 && images.size < 2) {
            activity.changeImageLayout(true)
        } else {
            activity.changeImageLayout(false)
        }
    }

    fun addImages(){
        activity.onPetImageClick()
    }

    override fun getItemCount(): Int {
        return if (images.isNotEmpty()){
            images.size
        }else{
            1
        }
    }

    override fun registerDataSetObserver(observer: DataSetObserver?) {
        TODO("Not yet implemented")
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {
        TODO("Not yet implemented")
    }

    override fun getCount(): Int {
        TODO("Not yet implemented")
    }

    override fun getItem(position: Int): Any {
        TODO("Not yet implemented")
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        TODO("Not yet implemented")
    }

    override fun getViewTypeCount(): Int {
        TODO("Not yet implemented")
    }

    override fun isEmpty(): Boolean {
        TODO("Not yet implemented")
    }

    override fun areAllItemsEnabled(): Boolean {
        TODO("Not yet implemented")
    }

    override fun isEnabled(position: Int): Boolean {
        TODO("Not yet implemented")
    }

}
