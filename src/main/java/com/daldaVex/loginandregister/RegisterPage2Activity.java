/*
 * Runs the second step of a registration form. It collects personal, birth, residence, physique,
 * education and occupation details, checks them in a fixed order and posts them to a server.
 * onCreate binds every widget, fills the spinners from CommanData arrays, and wires listeners that
 * cascade country to state to city, lock or hide dependent fields, and open date and time pickers.
 * The submit button and the action bar's next item both call nextScreen. It stops at the first
 * failed check with a dialog; otherwise it builds a field map through getRegisterValue and sends
 * it with AsyHttpClassUpdate. A reply whose success value parses to 1 opens RegisterPage3Activity,
 * carrying the MatriID this screen received in its intent.
 */
package com.daldaVex.loginandregister;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.daldaVex.library.JSONHttp;
import com.webinfoguru.comman.CommanData;
import com.webinfoguru.comman.CommanStateCityData;
import com.webinfoguru.validation.Validation;

import info.daldaVex.actionbar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Every widget field is assigned in onCreate before any listener or menu handler can run, so the
 * handlers can rely on them being bound.
 */
public class RegisterPage2Activity extends Activity 
{
	// Action Bar
	private ActionBar actionBar;

	/**
	 * Free-text inputs; birth_date and birth_time get their text from the picker dialogs opened
	 * when they are clicked.
	 */
	private EditText  fist_name,midle_name,last_name,birth_date,birth_time,birth_place,
					  address,pincode,oth_city,occu_detail,quali_detail;
	/**
	 * Bound by no line shown here and never read, so it stays null.
	 */
	EditText birth_name;
	
	/**
	 * r_state, r_city, occ_state and occ_city get no list in onCreate; their adapters come from
	 * the cascading selection listeners on their parent spinners.
	 */
	private Spinner self_gotra,mama_gotra,marital_status,no_of_children,living_child,r_country,
					r_state,r_city,height,weight,body_type,complextion,physical_status,edu_cat,
					edu_sub,occ_cat,occ_sub,occ_country,occ_state, occ_city,annual_income ;
	/**
	 * Only the text of the checked button in each group is sent, read in getRegisterValue.
	 */
	RadioGroup genderGroup ,manglic_group;
	private Button reg2_Submit;
	
/**
 * Passed to the task as args[0] when nextScreen sends the form.
 */
private static String urlRegister = "https://www.matrimony.example/Android/Portal/registerUser.php";
	
    // JSON Response node names
    private static String KEY_SUCCESS = "success";
	/**
	 * Used from the background thread by doInBackground, which calls makeHttpRequest with the POST
	 * method.
	 */
	public JSONHttp jsonParser = new JSONHttp();

	/**
	 * The date fields seed the date picker and are overwritten with today's date on every click,
	 * so the picker always opens on the current day.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * The hour and minute seed the time picker and are refreshed from the clock on each click.
	 */
	private int mHour;
	private int mMinute;
	private int ampm;
	/**
	 * Stays empty unless the launching intent carries a MatriID extra; it is sent as "id" and
	 * handed on to the next page.
	 */
	String _MatriID = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_page2);
		
		// action bar 
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		// The Up arrow is shown, but onOptionsItemSelected passes every item except next_screen to
		// the superclass.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#125688")));
		
		fist_name = (EditText)findViewById(R.id.fist_name);
		midle_name = (EditText)findViewById(R.id.midle_name);
		last_name = (EditText)findViewById(R.id.last_name);
		self_gotra = (Spinner)findViewById(R.id.self_gotra);
		mama_gotra = (Spinner)findViewById(R.id.mama_gotra);
		genderGroup = (RadioGroup)findViewById(R.id.genderGroup);
		birth_date = (EditText)findViewById(R.id.birth_date);
		birth_time = (EditText)findViewById(R.id.birth_time);
		birth_place = (EditText)findViewById(R.id.birth_place);
		marital_status= (Spinner)findViewById(R.id.marital_status);
		no_of_children= (Spinner)findViewById(R.id.no_of_children);
		living_child= (Spinner)findViewById(R.id.living_child);
		manglic_group= (RadioGroup)findViewById(R.id.manglic_group);
		address= (EditText)findViewById(R.id.address);
		r_country= (Spinner)findViewById(R.id.r_country);
		r_state= (Spinner)findViewById(R.id.r_state);
		r_city= (Spinner)findViewById(R.id.r_city);
		oth_city= (EditText)findViewById(R.id.oth_city);
		pincode= (EditText)findViewById(R.id.pincode);
		height= (Spinner)findViewById(R.id.height);
		weight= (Spinner)findViewById(R.id.weight);
		body_type= (Spinner)findViewById(R.id.body_type);
		complextion= (Spinner)findViewById(R.id.complextion);
		physical_status= (Spinner)findViewById(R.id.physical_status);
		edu_cat= (Spinner)findViewById(R.id.edu_cat);
		edu_sub= (Spinner)findViewById(R.id.edu_sub);
		quali_detail= (EditText)findViewById(R.id.quali_detail);
		occ_cat= (Spinner)findViewById(R.id.occ_cat);
		occ_sub= (Spinner)findViewById(R.id.occ_sub);
		occu_detail= (EditText)findViewById(R.id.occu_detail);
		occ_country= (Spinner)findViewById(R.id.occ_country);
		occ_state= (Spinner)findViewById(R.id.occ_state);
		occ_city= (Spinner)findViewById(R.id.occ_city);
		annual_income= (Spinner)findViewById(R.id.annual_income);
		reg2_Submit= (Button)findViewById(R.id.reg2_Submit);
		
		 // getExtras returns null when the intent has no extras, which is why the null check comes
		 // first.
		 Bundle extras = getIntent().getExtras();
		 if( extras != null )
		 {
			 if( extras.containsKey("MatriID"))
			 _MatriID= extras.getString("MatriID");
		 }
			// Fill spinners
		     addItem(self_gotra, CommanData.self_arra);
		     // Spinners not filled here, such as marital_status, no_of_children and living_child,
		     // get no adapter in this code and show what the layout provides.
		     addItem(mama_gotra, CommanData.mama_arra);
		     // The same county array feeds both the residence and the occupation country spinners.
		     addItem(r_country, CommanData.county);
		     addItem(height, CommanData.P_height_r);
		     addItem(weight, CommanData.p_weight_r);
		     addItem(body_type, CommanData.bodytype_display_r);
		     addItem(complextion, CommanData.complexion);
		     addItem(physical_status, CommanData.physical_status);
		     addItem(edu_cat, CommanData.edulevel);
		     addItem(occ_cat, CommanData.occupation);	
		     addItem(occ_sub, CommanData.occuptionin);
		     addItem(occ_country, CommanData.county);
		     addItem(annual_income, CommanData.income);
		     addItem(edu_sub, CommanData.educouse);
			// Hide occupation details when not working
			occ_cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int pos,
						long id) {
							
						// For "Not working", the occupation fields are hidden with INVISIBLE,
						// which keeps their layout space. nextScreen then does not demand them,
						// but getRegisterValue still sends their current values.
						if (occ_cat.getSelectedItem() != null
								&& occ_cat.getSelectedItem().toString()
										.equalsIgnoreCase("Not working"))
 {
									occ_country.setVisibility(View.INVISIBLE);
									occ_sub.setVisibility(View.INVISIBLE);
									occ_state.setVisibility(View.INVISIBLE);
									occ_city.setVisibility(View.INVISIBLE);
									// The detail box stays visible but becomes read-only.
									occu_detail.setEnabled(false);
									annual_income.setVisibility(View.INVISIBLE);
									
								} else
 {
									occ_country.setVisibility(View.VISIBLE);
									occ_sub.setVisibility(View.VISIBLE);
									occ_state.setVisibility(View.VISIBLE);
									occ_city.setVisibility(View.VISIBLE);
									occu_detail.setEnabled(true);
									annual_income.setVisibility(View.VISIBLE);
									
								}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			
			marital_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int pos,
						long id) {
							
						// Both child spinners are locked and reset to their first entry, so no
						// earlier choice stays hidden behind a disabled control.
						if (marital_status.getSelectedItem() != null
								&& marital_status.getSelectedItem().toString()
										.equalsIgnoreCase("Unmarried"))
							 {
									no_of_children.setEnabled(false);
									living_child.setEnabled(false);
									living_child.setSelection(0);
									no_of_children.setSelection(0);
								} else
								 {
									// Re-enabling does not restore the choices made before; the
									// user must pick them again.
									no_of_children.setEnabled(true);
									living_child.setEnabled(true);
								}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			
			r_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int pos,
						long id) {
							
						// Each country change replaces r_state's whole adapter, and the new state
						// selection then rebuilds r_city through the listener below.
						String country = r_country.getSelectedItem().toString();
						// If getState returns null, addItem leaves r_state's previous list in
						// place.
						addItem(r_state, CommanStateCityData.getState(country));
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			
			
			r_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int pos,
						long id) {
						// The state's text is the key for the city list, so the city choices
						// always follow the state shown.
						String state = r_state.getSelectedItem().toString();
						addItem(r_city, CommanStateCityData.getCity(state));
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			occ_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int pos,
						long id) {
							
						// The occupation location has its own cascade, so work place and residence
						// can differ.
						String country = occ_country.getSelectedItem().toString();
						addItem(occ_state, CommanStateCityData.getState(country));
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			
			
			occ_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int pos,
						long id) {
						String state = occ_state.getSelectedItem().toString();
						addItem(occ_city, CommanStateCityData.getCity(state));
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			
			// click on Birth Date
			birth_date.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Process to get Current Date
					final Calendar c = Calendar.getInstance();
					mYear = c.get(Calendar.YEAR);
					// Calendar.MONTH is zero-based, matching what DatePickerDialog expects, so no
					// adjustment is needed here.
					mMonth = c.get(Calendar.MONTH);
					mDay = c.get(Calendar.DAY_OF_MONTH);

					// Launch Date Picker Dialog
					DatePickerDialog dpd = new DatePickerDialog(
							RegisterPage2Activity.this,
							new DatePickerDialog.OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker view, int year,
										int monthOfYear, int dayOfMonth) {
									
									
									// Display Selected date in textbox
									birth_date.setText(year + "-"
											+ (monthOfYear + 1) + "-" + dayOfMonth);
								}
							}, mYear, mMonth, mDay);
					dpd.show();
				}
			});

			// click on Birth Time
			birth_time.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Process to get Current Time
					final Calendar c = Calendar.getInstance();
					// The last constructor argument, false, opens the picker in 12-hour mode.
					mHour = c.get(Calendar.HOUR_OF_DAY);
					mMinute = c.get(Calendar.MINUTE);
					ampm = c.get(Calendar.AM_PM);
		
					// Launch Time Picker Dialog
					TimePickerDialog tpd = new TimePickerDialog(
							RegisterPage2Activity.this,
							new TimePickerDialog.OnTimeSetListener() {
								public void onTimeSet(TimePicker tp,
										int hourOfDay, int minute) {
									
									// A Calendar is built only to derive the AM/PM marker and the
									// 12-hour hour. For hourOfDay 15 and minute 30 the text
									// becomes "3:30:PM"; for hourOfDay 0 and minute 5 it becomes
									// "12:5:AM", with minutes not padded.
									final Calendar c = Calendar.getInstance();
									c.set(Calendar.HOUR_OF_DAY, hourOfDay);
									c.set(Calendar.MINUTE, minute);
									String ampm ="";
									if(c.get(Calendar.AM_PM)==Calendar.AM)
									{
										ampm= "AM";
									}
									else if(c.get(Calendar.AM_PM)==Calendar.PM)
									{
										ampm="PM";
									}	
									String hours = ""+c.get(Calendar.HOUR);
									// Calendar.HOUR is 0 at both midnight and noon, so 0 is shown
									// as 12.
									if(c.get(Calendar.HOUR)==0)
									{
										hours="12";
									}
									// Display Selected time in textbox
									birth_time.setText(hours
											+ ":"+minute+":"+ampm);
								}
							}, mHour, mMinute, false);
					tpd.show();
				}
			});
			reg2_Submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					// Takes the same path as the action bar's next_screen item.
					nextScreen();	
				}
			});
 }
	
	// action bar menu creation
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		// The inflated menu holds the next_screen item handled in onOptionsItemSelected.
		inflater.inflate(R.menu.activity_register_action, menu);
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * Shows the dialog and returns at once without waiting for the user, so callers carry on. Both
	 * buttons only dismiss it, so they behave the same.
	 */
	public void popupMessage(String title,String msg)
	{
		   AlertDialog.Builder builder = new AlertDialog.Builder(this);
		   builder.setTitle(title);
		   builder.setMessage(msg).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick(DialogInterface dialog, int which) {
		            dialog.dismiss();
		           }
		       }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick(DialogInterface dialog, int which) {
		            dialog.dismiss();
		           }
		       });
		   // Create the AlertDialog object and show it
		   builder.create().show();
		}
	// public method to fill spinner array
  public void addItem(Spinner sp,String[] ar)
  {
		// A null spinner or array leaves the spinner untouched, so a lookup that returns null
		// keeps whatever list was there before.
		if(sp != null && ar != null)
		{
		// Each array entry becomes one row, and the row's text is what
		// getSelectedItem().toString() returns later.
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this,
				 android.R.layout.simple_spinner_item, ar);	
		sp.setAdapter(aa);
		}
  }
	
  // Save Data
  
public void nextScreen()
{
		// Every widget value is read first, then the checks run as one else-if chain.
		String f_name=  fist_name.getText().toString();	
		String midle=midle_name.getText().toString();
		String lastname=  last_name.getText().toString();
		String self_spin_val=self_gotra .getSelectedItem().toString();
		String mama_spin_val=mama_gotra .getSelectedItem().toString();
		// These lookups use the same ids as onCreate, so they yield the same groups already held
		// in the fields.
		genderGroup =(RadioGroup)findViewById(R.id.genderGroup);
		String bdate= birth_date.getText().toString();	
		String btime=birth_time.getText().toString();
		String bplace=birth_place.getText().toString();
		String mar_status= marital_status.getSelectedItem().toString();
		String no_child = "";
		String child_living ="";
		
		no_child=no_of_children.getSelectedItem().toString() ;
			
		
		// The living-child value is read only when the status is something other than "Unmarried".
		if(mar_status!=null && !mar_status.equalsIgnoreCase("Unmarried") )
		{
			child_living=living_child.getSelectedItem().toString();
		}	
		
		if(mar_status!=null &&  child_living !=null && mar_status.equalsIgnoreCase("Unmarried") )
		{
			 if(child_living.equalsIgnoreCase("Living With Me"))
			 {
				 
			 }
		}
			manglic_group =(RadioGroup)findViewById(R.id.manglic_group);
			String addres_v= address.getText().toString();
			String country_v=r_country.getSelectedItem().toString();
			String state_v=r_state.getSelectedItem().toString();
			String city_v=r_city.getSelectedItem().toString();
			String other_city_v=oth_city.getText().toString();
			String pincode_v= pincode.getText().toString();
			
			String height_v="";
			// The shown height label is mapped through heigh_inch_map; a label with no mapping
			// leaves height_v empty for the height check.
			if(CommanData.heigh_inch_map.get( height.getSelectedItem().toString()) !=null)
			{
				height_v=CommanData.heigh_inch_map.get( height.getSelectedItem().toString());
			}
			
			String _weight_v= weight.getSelectedItem().toString();
			String b_ttype = body_type.getSelectedItem().toString();
			// The placeholder "Body Type" is turned into "Select one", which is the text the body
			// type check below compares against.
			if(b_ttype!=null && !b_ttype.equalsIgnoreCase("Body Type"))
			{
				b_ttype=body_type.getSelectedItem().toString();
			}
			else
			{
				b_ttype = "Select one";
			}
			
			String _complexion= complextion.getSelectedItem().toString();
			String _physical_status= physical_status.getSelectedItem().toString();
			String _edu_cat= edu_cat.getSelectedItem().toString();
			String _edu_sub= edu_sub.getSelectedItem().toString();
			String _quali_detail= quali_detail.getText().toString();
			String _occ_cat= occ_cat.getSelectedItem().toString();
			String _occ_sub= occ_sub.getSelectedItem().toString();
			String _occu_detail= occu_detail.getText().toString();
			String _occ_country= occ_country.getSelectedItem().toString();
			String _occ_state= occ_state.getSelectedItem().toString();
			String _occ_city= occ_city.getSelectedItem().toString();
			String occ_annual_income= annual_income.getSelectedItem().toString();
			// When the occupation is "Not working", the sub-occupation, occupation location and
			// income checks are skipped.
			boolean working= !_occ_cat.equalsIgnoreCase("Not working");
	  boolean ok=true;
	  
	  // Only the first failing check shows a message, so the order of this chain sets which
	  // problem the user sees first. Each spinnerValidate call is given that spinner's placeholder
	  // text, such as "Gotra(Self)".
	  if(!Validation.nameValidate(f_name)  || !Validation.nameValidate(lastname)  )
	  {
		 popupMessage("Message","Please Enter Valid Name");
		  ok=false;
	  }
	  else if (!Validation.spinnerValidate(self_spin_val, "Gotra(Self)") ) 
	  {
		  popupMessage("Message","Please Select Self Gotra");
		  ok=false;
	  }
	  else if(!Validation.isThisDateValid(bdate, "yyyy-MM-dd"))
	  {
		  popupMessage("Message","Please Check Birth Date");
		  ok=false;
	  }
	  else if(!Validation.spinnerValidate(mar_status, "Marital Status") ) 
	  {
		  popupMessage("Message","Please Select Marital Status");
		  ok=false;
	  }
	  else if(addres_v==null || addres_v.equalsIgnoreCase("") ) 
	  {
		  popupMessage("Message","Please Enter Portal Adress");
		  ok=false;
	  }
	  else if(!Validation.spinnerValidate(country_v, "Country") ) 
	  {
		  popupMessage("Message","Please Select Country");
		  ok=false;
	  }
	  else if(!Validation.spinnerValidate(state_v, "Select State") ) 
	  {
		  popupMessage("Message","Please Select State");
		  ok=false;
	  }
	  else if(!Validation.spinnerValidate(city_v, "Select City") ) 
	  {
		  popupMessage("Message","Please Select City");
		  ok=false;
	  }
	  else if(!Validation.spinnerValidate(height_v, "Height") ) 
	  {
		  popupMessage("Message","Please Select Height");
		  ok=false;  
	  }
	  else if(!Validation.spinnerValidate(b_ttype, "Select one") ) 
	  {
		  popupMessage("Message","Please Select Body Type");
		  ok=false;  
	  }
	  else if(!Validation.spinnerValidate(_complexion, "Complextion") ) 
	  {
		  popupMessage("Message","Please Select Complextion");
		  ok=false;  
	  }
	  else if(!Validation.spinnerValidate(_physical_status, "Physical Status") ) 
	  {
		  popupMessage("Message","Please Select Physical Status");
		  ok=false;  
	  }
	  else if(!Validation.spinnerValidate(_edu_cat, "Select One") ) 
	  {
		  popupMessage("Message","Please Select Education");
		  ok=false;  
	  }
	  else if(!Validation.spinnerValidate(_edu_sub, "Select One") ) 
	  {
		  popupMessage("Message","Please Select Education SubCat");
		  ok=false;  
	  }
	  else if(!Validation.spinnerValidate(_occ_cat, "Occupation") ) 
	  {
		  popupMessage("Message","Please Select Occupation");
		  ok=false;  
	  }
	  else if(working && !Validation.spinnerValidate(_occ_sub, "Sub Occupation") ) 
	  {
		  popupMessage("Message","Please Select Sub-Occupation");
		  ok=false;  
	  }
	  else if(working && !Validation.spinnerValidate(_occ_country, "Country") ) 
	  {
		  popupMessage("Message","Please Select Occupation Country");
		  ok=false;  
	  }
	  else if(working && !Validation.spinnerValidate(_occ_state, "Select State") ) 
	  {
		  popupMessage("Message","Please Select Occupation State");
		  ok=false;  
	  }
	  else if(working && !Validation.spinnerValidate( occ_annual_income, "Select Annual Income") ) 
	  {
		  popupMessage("Message","Please Select Annual Income");
		  ok=false;  
	  }
// When any check failed, nothing is sent and the user stays on this page.
if(ok)
{
	try
	{
		// getRegisterValue looks up the checked gender and manglik buttons. If a group has nothing
		// checked, the lookup finds no view and the cast result is null, so the exception is
		// raised inside this try.
		// The reply is handled in onPostExecute when it arrives. If the request failed,
		// doInBackground returns null and the getString call below throws. That exception lands in
		// the catch block there and its text is shown.
		AsyHttpClassUpdate async = new AsyHttpClassUpdate(getRegisterValue()) {
			@Override
			protected void onPostExecute(JSONObject object) {
				try {
					// getString from org.json throws when the key is missing. A value of "1" moves
					// on; any other integer shows the generic error. A non-numeric value throws
					// NumberFormatException, which the catch below turns into a dialog.
					if(object.getString(KEY_SUCCESS) !=null)
					{
				    		int res = Integer.parseInt(object.getString(KEY_SUCCESS));
				    		if(res==1)
				    		{		    		
						    	// The same MatriID is passed forward, and finish removes this page
						    	// from the back stack.
						    	Intent intent = new Intent(getApplicationContext(), RegisterPage3Activity.class);
						         intent.putExtra("MatriID",  _MatriID);
						         startActivity(intent);
						         finish();
				    		}
				    		else
				    		{
				    			popupMessage("Error","Error In Register Page 2");
				    		}
						}
						else
						{
							popupMessage("Error","Error In Register Page 2");
						}
				}
				catch(Exception e)
				{
					popupMessage("Error",e.toString());
				}
			}
		};
		// urlRegister becomes args[0] in doInBackground; execute runs doInBackground on a
		// background thread and then onPostExecute on the UI thread.
		async.execute(urlRegister);
		}
		catch(Exception e)
		{
			popupMessage("Error",e.toString());
		}
	  }
		
     }
		/**
		 * The map is built on the UI thread before the task starts, so all widget reads happen
		 * before any network work. Its keys are the field names the server receives.
		 */
		public HashMap<String, String> getRegisterValue()
		{
			HashMap<String, String> list = new HashMap<String, String>();
			
			  list.put("id", _MatriID);
			  list.put("type", "Page2");
			  list.put("firstname",  fist_name.getText().toString());
			  list.put("middlename", midle_name.getText().toString());
			  list.put("lastname",  last_name.getText().toString());
			  // When no button is checked, getCheckedRadioButtonId returns -1.
			  list.put("txtGender", ((RadioButton)findViewById(genderGroup.
			           getCheckedRadioButtonId())).getText().toString());
		      list.put("gotraself", self_gotra.getSelectedItem().toString());
			  list.put("gotramama", mama_gotra.getSelectedItem().toString());
			  list.put("txtManglik", ((RadioButton)findViewById(manglic_group.
			           getCheckedRadioButtonId())).getText().toString());
		      list.put("birthdate",  (birth_date.getText().toString()));
		      list.put("birthtime", birth_time.getText().toString());
		      list.put("Placeofbirth",birth_place.getText().toString());
		      list.put("MARITAL_STATUS", marital_status.getSelectedItem().toString()) ;
		      // For "Unmarried", both child keys are sent as empty strings, whatever the disabled
		      // spinners show.
		      if(marital_status.getSelectedItem()!=null && marital_status.getSelectedItem().toString().equalsIgnoreCase("Unmarried"))
		      {
		    	     list.put("NOOFCHILDREN","") ;
		 		     list.put("CHILDLIVINGWITHME","") ;
		      }
		      else
		      {
		    	  list.put("NOOFCHILDREN", no_of_children.getSelectedItem().toString());
		          list.put("CHILDLIVINGWITHME",living_child.getSelectedItem().toString()) ;
		      }
		      
		      list.put("address",address.getText().toString()) ;
		      list.put("country_step2", r_country.getSelectedItem().toString()) ;
		      list.put("state_step2", r_state.getSelectedItem().toString()) ;
		      list.put("city_step2", r_city.getSelectedItem().toString()) ;
		      list.put("othercity",oth_city.getText().toString()) ;
		      list.put("pincode", pincode.getText().toString());	
		      
		      // Same lookup as in nextScreen, so the sent Height is the mapped value, not the
		      // label shown.
		      String height_v="";
				if(CommanData.heigh_inch_map.get( height.getSelectedItem().toString()) !=null)
				{
					height_v=CommanData.heigh_inch_map.get( height.getSelectedItem().toString());
				}
		      
		      list.put("Height", height_v);
		      list.put("ddl_weight", weight.getSelectedItem().toString());
				String b_ttype = body_type.getSelectedItem().toString();
				if(b_ttype!=null && !b_ttype.equalsIgnoreCase("Body Type"))
				{
					b_ttype=body_type.getSelectedItem().toString();
				}
		      // BodyType is sent as the spinner's text exactly as shown.
		      list.put("BodyType", body_type.getSelectedItem().toString());
		      list.put("Complexion", complextion.getSelectedItem().toString());
		      list.put("Physical_status",physical_status.getSelectedItem().toString());
		      list.put("EducationLevel", edu_cat.getSelectedItem().toString());
		      list.put("EducationCourse",edu_sub.getSelectedItem().toString());
		      list.put("EducationDetails", quali_detail.getText().toString());
		      list.put("Occuption", occ_cat.getSelectedItem().toString());
		      list.put("OccuptionIn", occ_sub.getSelectedItem().toString());
		      list.put("Occuption_details_self",occu_detail.getText().toString());
		      list.put("country_step3", occ_country.getSelectedItem().toString());
		      list.put("state_step3", occ_state.getSelectedItem().toString());
		      list.put("city_step3", occ_city.getSelectedItem().toString());
		      list.put("annaulIncome", annual_income.getSelectedItem().toString());
		    	 return list;
		} 
	// Complete Personal Info Screen
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			
			// next_screen runs the same checks as the submit button; the Up arrow and any other
			// item go to the superclass.
			if (item.getItemId() == R.id.next_screen) {
				nextScreen();
				return true;
			}

			return super.onOptionsItemSelected(item);
			
		}

		/**
		 * An inner class, so doInBackground reaches the activity's jsonParser. The field map is
		 * fixed at construction and only read afterwards.
		 */
		class AsyHttpClassUpdate extends AsyncTask<String, String, JSONObject>
		 {
	        private HashMap<String, String> mData = null;
	        public AsyHttpClassUpdate(HashMap<String, String> _data)
	        {
	            mData = _data;
	        }
           @Override
            protected JSONObject doInBackground(String... args) 
           {
            	JSONObject json;
            	try
            	{
            	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();   
	            // Each map entry becomes one POST pair; HashMap iteration order decides their
	            // order in the body.
	            for (String key : mData.keySet()) 
	            {  
	            	params.add(new BasicNameValuePair(key, mData.get(key))); 
	            }
            	// args[0] must be the URL. Any exception is logged and turned into a null result,
            	// which onPostExecute receives.
            	json = jsonParser.makeHttpRequest(args[0], "POST", params);
            	} 
            	catch(Exception e)
            	{
            		 json = null;
            		 e.printStackTrace();
            	}
            	
	            return json;
            }
	        /**
	         * The anonymous subclass in nextScreen overrides this without calling super, so these
	         * log lines are not written for the registration request.
	         */
	        @Override
		 	protected void onPostExecute(JSONObject result) 
	        {
	        	if(result == null)
	        	{
	        		Log.d("log.......", "null");
	        	}
	        	else
	        	{
	        		Log.d("log.......", "not null");
	        	}
	        }
		 }
}
