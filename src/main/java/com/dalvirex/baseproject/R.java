package com.dalvirex.baseproject;

public final class R {

	// *************Anim资源*********************************************************
	public static final class anim
	{

		public static final int	base_loading_large_anim			= 2131034124;

	}
	
	

     // **************Color资源********************************************************     
    public static final  class color
    {
    	
    	public static final int transparent_gray=0x7f0e0079;
    	
    }
	
	// *************Drawable资源*****************************************************
	public static final class drawable
	{

		public static final int selector_dialog_bg=0x7f020086;
		public static final int loding0=0x7f020077;
		public static final int loding1=0x7f020078;
		public static final int loding2=0x7f020079;
		public static final int loding3=0x7f02007a;
		public static final int black_corner_shap_8dp=0x7f02004f;
		public static final int test_juhua=0x7f02008c;
	}

	// ************Layout资源**********************************************************
	public static final class layout
	{

		public static final int	error_loading					= 2130968695;
		public static final int	error_wifi						= 2130968696;

		public static final int	item_progress					= 2130968707;
		public static final int	loadpage_empty					= 2130968709;
		public static final int dialog=0x7f04006a;

	}

	// ************Id资源**************************************************************
	public static final class id
	{

		public static final int	loading_imag					= 2131689819;

		public static final int	item_progress_ll				= 2131689860;
		public static final int	reg_req_code_gif_view			= 2131689861;
		public static final int ivWife=0x7f0f016d;
		public static final int rlRoot=0x7f0f016e;
	}

	
	// ************Style资源**************************************************************
		public static final class style
		{
			
			public static final int	selectorDialog					= 2131427684;

		}

	
	// *******String资源****************************************************************

	public static final class string
	{

		public static final int	app_name						= 2131230763;
	}

}
