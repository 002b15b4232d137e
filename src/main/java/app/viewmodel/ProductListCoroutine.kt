/*
 * Loads ProductViewModel.products from its repository; launchProductList runs that in
 * viewModelScope and returns the Job, so Java code can start it.
 */
@file:JvmName("ProductListCoroutine")

package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun getProductList(viewModel: ProductViewModel) {
    viewModel.products.value = viewModel.repository.getProductList()
}

/** Java callers' form of `viewModel.viewModelScope.launch { getProductList(viewModel) }`. */
fun launchProductList(viewModel: ProductViewModel) = viewModel.viewModelScope.launch { getProductList(viewModel) }
