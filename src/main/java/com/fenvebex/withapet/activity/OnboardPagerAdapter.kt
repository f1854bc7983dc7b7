/*
 * Feeds a fixed list of OnboardPage items to a ViewPager2, with one onboard_page_layout view per
 * item. Each holder finds its four views once when the layout is inflated. Binding then copies the
 * page's title, explanation and image into those views, and shows the extra notice text only on
 * the first page.
 */
package com.fenvebex.withapet.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvebex.withapet.R

class OnboardPagerAdapter(
    private val context: Context,
    private val pages: List<OnboardPage>
) : RecyclerView.Adapter<OnboardPagerAdapter.OnboardViewHolder>() {

    inner class OnboardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.txt_aus_title)
        val explain: TextView = view.findViewById(R.id.txt_page_1_explain)
        val explain2: TextView = view.findViewById(R.id.txt_page_1_explain_2)
        val image: ImageView = view.findViewById(R.id.image_step_1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.onboard_page_layout, parent, false)
        return OnboardViewHolder(view)
    }

    override fun onBindViewHolder(holder: OnboardViewHolder, position: Int) {
        val item = pages[position]
        holder.title.text = item.title
        holder.explain.text = item.explain
        holder.image.setImageResource(item.imageRes)

        // The GONE branch is needed because holders are recycled. Without it, a view that showed
        // the notice for page 0 would keep showing it when bound to a later page.
        if (position == 0) {
            holder.explain2.visibility = View.VISIBLE
            holder.explain2.text = item.explain2
        } else {
            holder.explain2.visibility = View.GONE
        }
    }

    /**
     * The page count comes from the list, so an empty list gives a pager with no pages.
     */
    override fun getItemCount(): Int = pages.size
}
