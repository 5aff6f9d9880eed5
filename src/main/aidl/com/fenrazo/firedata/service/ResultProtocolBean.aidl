package com.fenrazo.firedata.service;

parcelable ResultProtocolBean;
