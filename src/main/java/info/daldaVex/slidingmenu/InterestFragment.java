/*
 * Shows a static screen: onCreateView only inflates the fragment_find_people layout and returns
 * it, with no listeners or data; the empty constructor lets Android recreate the fragment.
 */
package info.daldaVex.slidingmenu;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.daldaVex.actionbar.R;

public class InterestFragment extends Fragment {	
    
    public InterestFragment(){}
     
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_find_people, container, false);
         
        return rootView;
    }
}
